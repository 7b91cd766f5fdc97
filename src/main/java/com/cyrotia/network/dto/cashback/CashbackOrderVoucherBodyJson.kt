package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Request body for ordering a voucher; carries only the email address.
 */
data class CashbackOrderVoucherBodyJson(
    @JsonFieldName("email")
    val email: String,
)
