package com.cyrotia.network.model.cashback

import am.c_2

/**
 * The "expiration" key binds to expirationDateStr, a nullable raw string.
 */
data class RewardsBoostJson(
    @c_2("status")
    val status: String,
    @c_2("remaining")
    val remaining: Int,
    @c_2("expiration")
    val expirationDateStr: String?
)
