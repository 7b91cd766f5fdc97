package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Field names bind to the JSON keys given in each c_2 annotation; only expiration may be absent,
 * defaulting to null.
 */
data class CashbackRewardsJson(
    @c_2("total")
    val total: Double,
    @c_2("pending")
    val pending: Double,
    @c_2("validated")
    val validated: Double,
    @c_2("missed")
    val missed: Double,
    @c_2("currency")
    val currency: String,
    @c_2("threshold")
    val threshold: Double,
    @c_2("can_reclaim")
    val canReclaim: Boolean,
    @c_2("boost")
    val boost: RewardsBoostJson,
    @c_2("expiration")
    val expiration: String? = null
)
