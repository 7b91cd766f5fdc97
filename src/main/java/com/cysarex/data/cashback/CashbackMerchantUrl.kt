/*
 * Holds a url with optional partner and ecpc values; it has no parcel support.
 */
package com.cysarex.data.cashback

import androidx.annotation.Keep

@Keep
data class CashbackMerchantUrl(
    val url: String,
    val partner: String?,
    val ecpc: Double?
)
