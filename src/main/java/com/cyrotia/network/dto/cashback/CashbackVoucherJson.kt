package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Amount is a Float while other cashback amounts here are Double; expiration date stays a raw
 * string and may be null.
 */
data class CashbackVoucherJson(
    @field:JsonFieldName("amount")
    val amount: Float,
    @field:JsonFieldName("quantity_available")
    val quantityAvailable: Int,
    @field:JsonFieldName("expiration_date")
    val expirationDate: String?,
    @field:JsonFieldName("sold_out")
    val soldOut: Boolean,
)
