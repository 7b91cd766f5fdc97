package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Transaction amount arrives as transaction_amount and binds to amountTransaction; "type" binds to
 * transactionType. Merchant name, logo, cashback_type and type may be null; other fields are
 * non-null.
 */
data class RewardsTransactionJson(
    @c_2("id")
    val id: Long,
    @c_2("transaction_amount")
    val amountTransaction: Double,
    @c_2("cashback")
    val cashback: Double,
    @c_2("currency")
    val currency: String,
    @c_2("status")
    val status: String,
    @c_2("purchase_date")
    val purchaseDate: String,
    @c_2("merchant_id")
    val merchantId: String,
    @c_2("merchant_name")
    val merchantName: String?,
    @c_2("merchant_logo")
    val merchantLogo: String?,
    @c_2("provider")
    val provider: String,
    @c_2("cashback_type")
    val cashbackType: String?,
    @c_2("type")
    val transactionType: String?,
    @c_2("is_boosted")
    val isBoosted: Boolean
)
