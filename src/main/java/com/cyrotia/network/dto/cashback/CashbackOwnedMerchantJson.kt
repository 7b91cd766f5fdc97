package com.cyrotia.network.dto.cashback

import com.cysarex.utils.date.BkDateTime
import serialization.JsonFieldName

/**
 * Wire model for one merchant order with cashback. Every field except link is non-nullable, so the
 * payload must carry each key; vouchers is read from the "ebons" key, and updatedAt is parsed as
 * BkDateTime while orderDate stays a raw string.
 */
data class CashbackOwnedMerchantJson(
    @JsonFieldName("merchant_id") val merchantId: String,
    @JsonFieldName("order_id") val orderId: String,
    @JsonFieldName("order_date") val orderDate: String,
    @JsonFieldName("order_status") val orderStatus: String,
    @JsonFieldName("cashback_percentage") val cashbackPercentage: Float,
    @JsonFieldName("merchant_name") val merchantName: String,
    @JsonFieldName("merchant_logo") val merchantLogo: String,
    @JsonFieldName("online") val online: Boolean,
    @JsonFieldName("offline") val offline: Boolean,
    @JsonFieldName("ebons") val vouchers: List<CashbackOwnedVoucherJson>,
    @JsonFieldName("updated_at") val updatedAt: BkDateTime,
    @JsonFieldName("link") val link: String?,
)
