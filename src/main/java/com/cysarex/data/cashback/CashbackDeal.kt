/*
 * Holds the cashback categories, a list that may be null.
 */
package com.cysarex.data.cashback

import androidx.annotation.Keep

@Keep
data class CashbackDeal(
    val categories: List<CashbackCategory>?,
)
