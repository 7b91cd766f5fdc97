package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Voucher offer; expiration_date may be null, and sold_out is sent separately from
 * quantity_available.
 */
data class CashbackVoucherJson(
    @c_2("amount")
    val amount: Float,
    @c_2("quantity_available")
    val quantityAvailable: Int,
    @c_2("expiration_date")
    val expirationDate: String?,
    @c_2("sold_out")
    val soldOut: Boolean
)
