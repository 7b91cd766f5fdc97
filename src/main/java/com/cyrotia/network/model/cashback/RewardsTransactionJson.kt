/*
 * Maps one rewards transaction from JSON: amount spent, cashback earned, currency, status, raw
 * purchase date string, merchant, provider and a boosted flag.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

/**
 * Property names differ from keys transaction_amount and type; merchant name, logo, cashback_type
 * and type may be null.
 */
data class RewardsTransactionJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("transaction_amount")
    val amountTransaction: Double,
    @SerializedName("cashback")
    val cashback: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("purchase_date")
    val purchaseDate: String,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("merchant_name")
    val merchantName: String?,
    @SerializedName("merchant_logo")
    val merchantLogo: String?,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("cashback_type")
    val cashbackType: String?,
    @SerializedName("type")
    val transactionType: String?,
    @SerializedName("is_boosted")
    val isBoosted: Boolean
)
