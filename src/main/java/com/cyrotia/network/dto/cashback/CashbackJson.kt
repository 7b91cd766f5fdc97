package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * One cashback offer of a merchant: a fixed amount or a percentage, in a currency.
 */
data class CashbackJson(
    @SerializedName("fixed")
    val fixed: CashbackValueJson?,
    @SerializedName("percent")
    val percent: CashbackValueJson?,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("label")
    val label: String?,
    @SerializedName("conditions")
    val conditions: String?,
)
