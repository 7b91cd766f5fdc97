package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Wire body for a basket update; amount is a Float while quantity_query is an Int.
 */
data class CashbackUpdateBasketJson(
    @c_2("amount")
    val amount: Float,
    @c_2("quantity_query")
    val quantityQuery: Int
)
