package com.cyrotia.network.dto

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * A stock position held on an account; valueDate is the raw date string of the quote.
 */
data class StockJson(
    @SerializedName("id")
    val id: Long,
    @SerializedName("current_price")
    val currentPrice: Double?,
    @SerializedName("quantity")
    val quantity: Double?,
    @SerializedName("total_value")
    val totalValue: Double?,
    @SerializedName("average_purchase_price")
    val averagePurchasePrice: Double?,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("label")
    val label: String?,
    @SerializedName("value_date")
    val valueDate: String,
    @SerializedName("updated_at")
    val updatedAt: BkDateTime,
    @SerializedName("account")
    val account: Account?,
    @SerializedName("unrealized_gain_loss_value")
    val unrealizedGainLossValue: Double?,
    @SerializedName("unrealized_gain_loss_percent")
    val unrealizedGainLossPercent: Double?,
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
)
