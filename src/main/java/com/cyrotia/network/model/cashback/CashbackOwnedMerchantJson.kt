/*
 * Holds one order as Gson reads it, joining order fields, merchant details and the owned vouchers
 * listed as CashbackOwnedVoucherJson entries.
 */
package com.cyrotia.network.model.cashback

import com.google.gson.annotations.SerializedName

/**
 * billNumber is the only nullable property; orderId is a string while purchaseId is an integer,
 * and the JSON key "ebons" fills vouchers.
 */
data class CashbackOwnedMerchantJson(
    @SerializedName("merchant_id") val merchantId: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("bill_number") val billNumber: String?,
    @SerializedName("order_date") val orderDate: String,
    @SerializedName("order_status") val orderStatus: String,
    @SerializedName("purchase_id") val purchaseId: Int,
    @SerializedName("cashback_percentage") val cashbackPercentage: Float,
    @SerializedName("merchant_name") val merchantName: String,
    @SerializedName("merchant_logo") val merchantLogo: String,
    @SerializedName("online") val online: Boolean,
    @SerializedName("offline") val offline: Boolean,
    @SerializedName("ebons") val vouchers: List<CashbackOwnedVoucherJson>,
)
