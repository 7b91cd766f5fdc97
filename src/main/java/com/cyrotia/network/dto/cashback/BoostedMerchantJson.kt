package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * The merchant to boost and the cashback type of the boost.
 */
data class BoostedMerchantJson(
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("cashback_type")
    val cashbackType: String,
)
