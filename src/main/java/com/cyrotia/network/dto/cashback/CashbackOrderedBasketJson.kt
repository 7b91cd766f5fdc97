package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Ordered basket totals; JSON uses snake_case keys, mapped to camelCase properties here.
 */
data class CashbackOrderedBasketJson(
    @JsonFieldName("amount")
    val amount: Float,
    @JsonFieldName("quantity_locked")
    val quantityLocked: Int,
    @JsonFieldName("quantity_query")
    val quantityQuery: Int,
)
