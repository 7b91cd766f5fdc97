/*
 * Gson mapping of one cashback order at a merchant: order data, merchant display fields, and the
 * vouchers attached to that order. Each @SerializedName key sets the JSON name, so vouchers reads
 * the "ebons" key.
 */
package com.cyrotia.network.dto.cashback

import com.cysarex.utils.date.BkDateTime
import com.google.gson.annotations.SerializedName

/**
 * Only link is nullable; Gson can build this class without running its constructor, so missing
 * keys may still leave other properties null.
 */
data class CashbackOwnedMerchantJson(
    @SerializedName("merchant_id") val merchantId: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("order_date") val orderDate: String,
    @SerializedName("order_status") val orderStatus: String,
    @SerializedName("cashback_percentage") val cashbackPercentage: Float,
    @SerializedName("merchant_name") val merchantName: String,
    @SerializedName("merchant_logo") val merchantLogo: String,
    @SerializedName("online") val online: Boolean,
    @SerializedName("offline") val offline: Boolean,
    @SerializedName("ebons") val vouchers: List<CashbackOwnedVoucherJson>,
    @SerializedName("updated_at") val updatedAt: BkDateTime,
    @SerializedName("link") val link: String?,
)
