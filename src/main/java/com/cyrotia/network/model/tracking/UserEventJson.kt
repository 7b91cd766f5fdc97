package com.cyrotia.network.model.tracking

import com.google.gson.annotations.SerializedName

/**
 * Represents json model for user events
 */

data class UserEventJson(
    @SerializedName("function")
    val name: String?,
    @SerializedName("actions")
    val data: Any?
)
