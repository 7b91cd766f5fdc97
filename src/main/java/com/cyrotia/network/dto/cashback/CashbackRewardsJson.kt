package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Cashback reward totals as doubles in the given currency. Every key except expiration is
 * required, boost included; expiration defaults to null when absent.
 */
data class CashbackRewardsJson(
    @JsonFieldName("total") val total: Double,
    @JsonFieldName("pending") val pending: Double,
    @JsonFieldName("validated") val validated: Double,
    @JsonFieldName("missed") val missed: Double,
    @JsonFieldName("currency") val currency: String,
    @JsonFieldName("threshold") val threshold: Double,
    @JsonFieldName("can_reclaim") val canReclaim: Boolean,
    @JsonFieldName("boost") val boost: RewardsBoostJson,
    @JsonFieldName("expiration")
    val expiration: String? = null,
)
