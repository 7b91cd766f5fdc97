/*
 * Maps one rewards transaction from JSON: purchase amount, earned cashback, currency, status,
 * merchant and provider, with dates and type values kept as unparsed strings and merchant details,
 * sponsee and validation date optional.
 */
package com.cyrotia.network.dto.cashback

import com.google.gson.annotations.SerializedName

data class RewardsTransactionJson(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("transaction_amount")
    val amountTransaction: Double,
    @field:SerializedName("cashback")
    val cashback: Double,
    @field:SerializedName("currency")
    val currency: String,
    @field:SerializedName("status")
    val status: String,
    @field:SerializedName("purchase_date")
    val purchaseDate: String,
    @field:SerializedName("merchant_id")
    val merchantId: String,
    @field:SerializedName("merchant_name")
    val merchantName: String?,
    @field:SerializedName("merchant_logo")
    val merchantLogo: String?,
    @field:SerializedName("provider")
    val provider: String,
    @field:SerializedName("cashback_type")
    val cashbackType: String?,
    @field:SerializedName("type")
    val transactionType: String?,
    @field:SerializedName("is_boosted")
    val isBoosted: Boolean,
    @field:SerializedName("sponsee_id")
    val sponseeId: String?,
    @field:SerializedName("validation_date")
    val validationDate: String?,
)
