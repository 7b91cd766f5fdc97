package com.cysarex.data.entity

import com.cysarex.utils.date.BkLocalDate
import money.Money

/**
 * amountText is held apart from amount, so callers keep the two in agreement.
 */
data class SubscriptionTransaction(
    val id: Long,
    val isPro: Boolean,
    val amount: Money,
    val date: BkLocalDate,
    val amountText: String,
    val isFuture: Boolean
)
