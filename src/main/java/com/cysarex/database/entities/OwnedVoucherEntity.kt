/*
 * Immutable owned-voucher record with a barcode and its encoding, an optional pin, amount, status,
 * a nullable expiry and an embedded merchant.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

const val OWNED_VOUCHER_TABLE_NAME = "owned_voucher"

data class OwnedVoucherEntity(
    val id: String,
    val barcode: String,
    val encoding: String,
    val pin: String?,
    val amount: Float,
    val status: String,
    val expiredAt: Instant?,
    val primaryCode: String,
    val isArchived: Boolean,
    val merchant: OwnedMerchant,
    val link: String?
)
