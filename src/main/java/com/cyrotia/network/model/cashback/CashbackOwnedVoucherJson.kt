/*
 * Holds one owned voucher as Gson reads it: barcode with its encoding, primary code, amount and
 * status, where pin and expiration date are nullable.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

data class CashbackOwnedVoucherJson(
    @SerializedName("id") val id: String,
    @SerializedName("barcode") val barcode: String,
    @SerializedName("encoding") val encoding: String,
    @SerializedName("pin") val pin: String?,
    @SerializedName("amount") val amount: Float,
    @SerializedName("status") val status: String,
    @SerializedName("primary_code") val primaryCode: String,
    @SerializedName("expiration_date") val expiredAt: String?,
)
