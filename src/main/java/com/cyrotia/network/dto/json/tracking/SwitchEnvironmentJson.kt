/*
 * Gson tracking payload holding nullable "from" and "to" environment strings under those JSON
 * keys.
 */
package com.cyrotia.network.dto.json.tracking

import com.google.gson.annotations.SerializedName

data class SwitchEnvironmentJson(
    @SerializedName("from")
    private val from: String?,
    @SerializedName("to")
    private val to: String?
)
