package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Amount is a Float, so sums may carry rounding error.
 */
data class CashbackOrderedBasketJson(
    @c_2("amount") val amount: Float,
    @c_2("quantity_locked") val quantityLocked: Int,
    @c_2("quantity_query") val quantityQuery: Int,
)
