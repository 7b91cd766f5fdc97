/*
 * Carries a merchant link read by Gson; partner and ecpc are nullable, so they may be missing.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackMerchantUrlJson(
    @SerializedName("url")
    val url: String,
    @SerializedName("partner")
    val partner: String?,
    @SerializedName("ecpc")
    val ecpc: Double?,
)
