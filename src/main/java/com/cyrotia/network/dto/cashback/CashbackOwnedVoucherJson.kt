package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Voucher read from the "ebons" list. Only id is required; every other field is nullable, so
 * absent keys arrive as null rather than failing parsing.
 */
data class CashbackOwnedVoucherJson(
    @JsonFieldName("id") val id: String,
    @JsonFieldName("barcode") val barcode: String?,
    @JsonFieldName("encoding") val encoding: String?,
    @JsonFieldName("pin") val pin: String?,
    @JsonFieldName("amount") val amount: Float?,
    @JsonFieldName("status") val status: String?,
    @JsonFieldName("primary_code") val primaryCode: String?,
    @JsonFieldName("expiration_date") val expiredAt: String?,
    @JsonFieldName("archived") val isArchived: Boolean?,
    @JsonFieldName("link") val link: String?,
)
