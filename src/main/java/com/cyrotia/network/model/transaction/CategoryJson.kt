package com.cyrotia.network.model.transaction

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for category id
 */

data class CategoryJson(
    @SerializedName("id")
    val id: Long,
)
