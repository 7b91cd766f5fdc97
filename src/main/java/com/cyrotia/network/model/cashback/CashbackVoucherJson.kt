/*
 * Describes a voucher: amount, quantity still available, optional expiration date string and a
 * sold_out flag from JSON.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackVoucherJson(
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("quantity_available")
    val quantityAvailable: Int,
    @SerializedName("expiration_date")
    val expirationDate: String?,
    @SerializedName("sold_out")
    val soldOut: Boolean
)
