package com.cyrotia.network.model.transaction

import am.c_2

/**
 * Represents meta information about a missed cashback and whether it can be unlocked
 */
data class MissedCashbackMetadata(
    @c_2("id")
    val id: String,
    @c_2("amount")
    val amount: Double,
    @c_2("cashback_type")
    val cashbackType: String,
    @c_2("merchant_id")
    val merchantId: String,
    @c_2("merchant_name")
    val merchantName: String?,
    @c_2("can_be_unlocked")
    val canBeUnlocked: Boolean
)
