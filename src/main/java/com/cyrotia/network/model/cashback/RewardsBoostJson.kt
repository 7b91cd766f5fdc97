/*
 * Boost state nested in CashbackRewardsJson: status, remaining count and an optional unparsed
 * expiration string.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class RewardsBoostJson(
    @SerializedName("status")
    val status: String,
    @SerializedName("remaining")
    val remaining: Int,
    @SerializedName("expiration")
    val expirationDateStr: String?
)
