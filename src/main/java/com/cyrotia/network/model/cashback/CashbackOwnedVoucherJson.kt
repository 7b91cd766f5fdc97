package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Pin and expiration date are nullable; expiration stays a raw string, unparsed here.
 */
data class CashbackOwnedVoucherJson(
    @c_2("id") val id: String,
    @c_2("barcode") val barcode: String,
    @c_2("encoding") val encoding: String,
    @c_2("pin") val pin: String?,
    @c_2("amount") val amount: Float,
    @c_2("status") val status: String,
    @c_2("primary_code") val primaryCode: String,
    @c_2("expiration_date") val expiredAt: String?,
)
