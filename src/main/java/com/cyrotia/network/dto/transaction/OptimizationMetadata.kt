/*
 * Holds a transaction's optimization vertical, which may be null.
 */
package com.cyrotia.network.dto.transaction

import com.google.gson.annotations.SerializedName

data class OptimizationMetadata(

    @SerializedName("vertical")
    val vertical: String?,
)
