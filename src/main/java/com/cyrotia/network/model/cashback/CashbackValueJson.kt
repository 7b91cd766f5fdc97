/*
 * Pairs a current value with its initial_value, both bound by Gson as doubles.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackValueJson(
    @SerializedName("value")
    val value: Double,
    @SerializedName("initial_value")
    val initialValue: Double
)
