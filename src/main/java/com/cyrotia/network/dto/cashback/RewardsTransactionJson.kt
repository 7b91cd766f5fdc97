package com.cyrotia.network.dto.cashback

import serialization.JsonFieldName

/**
 * Non-null fields: id, amounts, currency, status, purchaseDate, merchantId, provider and
 * isBoosted. Merchant name and logo, cashback and transaction type, sponsee and validation date
 * may be null. Kotlin names differ from keys for amountTransaction and transactionType, so
 * renaming properties alone leaves the mapping intact.
 */
data class RewardsTransactionJson(
    @field:JsonFieldName("id")
    val id: Long,
    @field:JsonFieldName("transaction_amount")
    val amountTransaction: Double,
    @field:JsonFieldName("cashback")
    val cashback: Double,
    @field:JsonFieldName("currency")
    val currency: String,
    @field:JsonFieldName("status")
    val status: String,
    @field:JsonFieldName("purchase_date")
    val purchaseDate: String,
    @field:JsonFieldName("merchant_id")
    val merchantId: String,
    @field:JsonFieldName("merchant_name")
    val merchantName: String?,
    @field:JsonFieldName("merchant_logo")
    val merchantLogo: String?,
    @field:JsonFieldName("provider")
    val provider: String,
    @field:JsonFieldName("cashback_type")
    val cashbackType: String?,
    @field:JsonFieldName("type")
    val transactionType: String?,
    @field:JsonFieldName("is_boosted")
    val isBoosted: Boolean,
    @field:JsonFieldName("sponsee_id")
    val sponseeId: String?,
    @field:JsonFieldName("validation_date")
    val validationDate: String?,
)
