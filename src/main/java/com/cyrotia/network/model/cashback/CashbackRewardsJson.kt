package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

/**
 * Field names bind to the JSON keys given in each SerializedName annotation; only expiration may be absent,
 * defaulting to null.
 */
data class CashbackRewardsJson(
    @SerializedName("total")
    val total: Double,
    @SerializedName("pending")
    val pending: Double,
    @SerializedName("validated")
    val validated: Double,
    @SerializedName("missed")
    val missed: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("threshold")
    val threshold: Double,
    @SerializedName("can_reclaim")
    val canReclaim: Boolean,
    @SerializedName("boost")
    val boost: RewardsBoostJson,
    @SerializedName("expiration")
    val expiration: String? = null
)
