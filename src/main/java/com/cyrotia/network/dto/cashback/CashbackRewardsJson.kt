/*
 * Gson mapping of a user's cashback totals, payout threshold and boost details.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * Amounts use Double, unlike the Float fields of the voucher and merchant classes; currency comes
 * as a separate string.
 */
data class CashbackRewardsJson(
    @SerializedName("total") val total: Double,
    @SerializedName("pending") val pending: Double,
    @SerializedName("validated") val validated: Double,
    @SerializedName("missed") val missed: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("threshold") val threshold: Double,
    @SerializedName("can_reclaim") val canReclaim: Boolean,
    @SerializedName("boost") val boost: RewardsBoostJson,
    @SerializedName("expiration")
    val expiration: String? = null,
)
