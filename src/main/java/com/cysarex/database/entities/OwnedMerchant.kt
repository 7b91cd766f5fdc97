/*
 * Holds merchant details together with one order's id, date, status and cashback;
 * OwnedVoucherEntity embeds it as its merchant.
 */
package com.cysarex.database.entities

data class OwnedMerchant(
    val merchantId: String,
    val orderId: String,
    val orderDate: String,
    val orderStatus: String,
    val cashbackPercentage: Float,
    val merchantName: String,
    val merchantLogo: String,
    val online: Boolean,
    val offline: Boolean,
    val link: String?
)
