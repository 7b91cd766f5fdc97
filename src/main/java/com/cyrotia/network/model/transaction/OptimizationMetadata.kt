package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for specific transaction metadata
 */

data class OptimizationMetadata(
    @SerializedName("vertical")
    val vertical: String?
)
