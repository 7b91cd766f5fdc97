package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Request body carrying only the email address for a voucher order.
 */
data class CashbackOrderVoucherBodyJson(
    @c_2("email") val email: String,
)
