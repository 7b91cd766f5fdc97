package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Both fields are non-null, so a payload that omits either key cannot map to this class.
 */
data class CashbackLockedVoucherJson(
    @JsonFieldName("amount")
    val amount: Float,

    @JsonFieldName("quantity_locked")
    val quantityLocked: Int
)
