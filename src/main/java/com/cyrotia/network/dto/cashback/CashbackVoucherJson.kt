/*
 * Describes a cashback voucher parsed from JSON: its amount, remaining quantity, optional
 * expiration string and sold-out flag.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class CashbackVoucherJson(
    @field:SerializedName("amount")
    val amount: Float,
    @field:SerializedName("quantity_available")
    val quantityAvailable: Int,
    @field:SerializedName("expiration_date")
    val expirationDate: String?,
    @field:SerializedName("sold_out")
    val soldOut: Boolean,
)
