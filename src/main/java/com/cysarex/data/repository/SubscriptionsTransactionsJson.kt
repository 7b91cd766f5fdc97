package com.cysarex.data.repository

import am.JsonField

import androidx.annotation.Keep

/**
 * DTO linking a transaction to a subscription.
 */
@Keep
data class SubscriptionsTransactionsJson(
    @JsonField("transaction_id") val id: Long,
    @JsonField("subscription_id") val subscriptionId: Long,
    @JsonField("is_deleted") val isDeleted: Boolean,
)
