/*
 * Holds a merchant loyalty entry that Gson reads from JSON, with each key bound to its property
 * through SerializedName.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * Only maxActivation and percent are declared nullable.
 */
data class CashbackMerchantLoyaltyJson(
    @SerializedName("id")
    val id: String,
    @SerializedName("counter")
    val counter: Int,
    @SerializedName("frequency")
    val frequency: Int,
    @SerializedName("activation")
    val activation: Int,
    @SerializedName("maxActivation")
    val maxActivation: Int?,
    @SerializedName("percent")
    val percent: CashbackValueJson?,
)
