/*
 * Gson decodes a merchant URL, with an optional partner and ecpc value.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackMerchantUrlJson(
    @SerializedName("url")
    val url: String,

    @SerializedName("partner")
    val partner: String?,

    @SerializedName("ecpc")
    val ecpc: Double?,
)
