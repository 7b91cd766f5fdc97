/*
 * Holds one cashback category's display data and merchants, and derives three flags from fixed id
 * strings.
 */
package com.cysarex.data.cashback

import androidx.annotation.Keep
import com.cysarex.data.cashback.local.CashbackMerchant

@Keep
data class CashbackCategory(
    val id: String,
    val label: String,
    val logo: String,
    val bgColor: String,
    val opacity: Float?,
    val order: Int,
    val merchants: List<CashbackMerchant>?,
) {
    val isAlo: Boolean = id == "store"
    val isEbon: Boolean = id == "e-bon"
    val isEcommerce: Boolean = id == "e-commerce"
}
