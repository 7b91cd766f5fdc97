/*
 * Gson model pairing a month label from JSON with its numeric amount.
 */
package com.cyrotia.network.model.optimizationsbank

import com.google.gson.annotations.SerializedName

data class LastMonthJson(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("month")
    val month: String
)
