package com.cyrotia.network.dto.json

import com.google.gson.annotations.SerializedName

/**
 * A one-time token that opens the bank connection page.
 */
data class SuperTokenJson(
    @SerializedName("token")
    val token: String,
)
