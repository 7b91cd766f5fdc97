package com.cyrotia.network.dto.json.goal

import com.google.gson.annotations.SerializedName

/**
 * A goal the user builds from one of the options.
 */
data class CustomNorsaRaJson(
    @SerializedName("type")
    val type: String,
    @SerializedName("monthly_amount")
    val monthlyNorsaRa: Double,
)
