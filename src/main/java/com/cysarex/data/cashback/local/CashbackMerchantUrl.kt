/*
 * Holds a merchant link with an optional partner and ecpc value.
 */
package com.cysarex.data.cashback.local

import androidx.annotation.Keep

@Keep
data class CashbackMerchantUrl(
    val url: String,
    val partner: String?,
    val ecpc: Double?,
)
