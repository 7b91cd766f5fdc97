/*
 * Describes a rewards boost from JSON; the expiration stays a raw string, and the merchant and
 * cashback type may be absent.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class RewardsBoostJson(
    @field:SerializedName("status")
    val status: String,
    @field:SerializedName("remaining")
    val remaining: Int,
    @field:SerializedName("expiration")
    val expirationDateStr: String?,
    @field:SerializedName("merchant_id")
    val merchantId: String?,
    @field:SerializedName("cashback_type")
    val cashbackType: String?,
)
