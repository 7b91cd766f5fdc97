/*
 * Gson mapping of a single voucher held under a cashback merchant order.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

/**
 * Every field except id is nullable, so a voucher may arrive with only its identifier;
 * expiration_date stays a raw string.
 */
data class CashbackOwnedVoucherJson(
    @SerializedName("id") val id: String,
    @SerializedName("barcode") val barcode: String?,
    @SerializedName("encoding") val encoding: String?,
    @SerializedName("pin") val pin: String?,
    @SerializedName("amount") val amount: Float?,
    @SerializedName("status") val status: String?,
    @SerializedName("primary_code") val primaryCode: String?,
    @SerializedName("expiration_date") val expiredAt: String?,
    @SerializedName("archived") val isArchived: Boolean?,
    @SerializedName("link") val link: String?,
)
