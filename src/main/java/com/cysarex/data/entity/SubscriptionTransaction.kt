/*
 * One subscription transaction holding its amount, date, formatted amount text, and pro and future
 * flags.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkLocalDate
import money.Amount

data class SubscriptionTransaction(
    val id: Long,
    val isPro: Boolean,
    val amount: Amount,
    val date: BkLocalDate,
    val amountText: String,
    val isFuture: Boolean
)
