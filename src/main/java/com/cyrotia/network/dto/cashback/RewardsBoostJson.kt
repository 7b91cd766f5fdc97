package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Kotlin names differ from the JSON keys: expirationDateStr maps to "expiration"; dates and status
 * stay unparsed strings.
 */
data class RewardsBoostJson(
    @field:JsonFieldName("status")
    val status: String,
    @field:JsonFieldName("remaining")
    val remaining: Int,
    @field:JsonFieldName("expiration")
    val expirationDateStr: String?,
    @field:JsonFieldName("merchant_id")
    val merchantId: String?,
    @field:JsonFieldName("cashback_type")
    val cashbackType: String?,
)
