/*
 * Pairs a nullable function name with any actions data for Gson.
 */
package com.cyrotia.network.dto.tracking

import com.google.gson.annotations.SerializedName

data class UserEventJson(

    @SerializedName("function")
    val name: String?,

    @SerializedName("actions")
    val data: Any?,
)
