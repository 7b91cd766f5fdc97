package com.cyrotia.network.dto.transaction

import uo.c_2

/**
 * Only merchantName may be null; every other field must be present when built.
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
    val canBeUnlocked: Boolean,
)
