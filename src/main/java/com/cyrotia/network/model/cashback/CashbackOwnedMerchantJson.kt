package com.cyrotia.network.model.cashback

import am.c_2

/**
 * Fields use snake_case wire keys; bill number is nullable and may be absent, while "ebons" maps
 * to vouchers.
 */
data class CashbackOwnedMerchantJson(
    @c_2("merchant_id") val merchantId: String,
    @c_2("order_id") val orderId: String,
    @c_2("bill_number") val billNumber: String?,
    @c_2("order_date") val orderDate: String,
    @c_2("order_status") val orderStatus: String,
    @c_2("purchase_id") val purchaseId: Int,
    @c_2("cashback_percentage") val cashbackPercentage: Float,
    @c_2("merchant_name") val merchantName: String,
    @c_2("merchant_logo") val merchantLogo: String,
    @c_2("online") val online: Boolean,
    @c_2("offline") val offline: Boolean,
    @c_2("ebons") val vouchers: List<CashbackOwnedVoucherJson>,
)
