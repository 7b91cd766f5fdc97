package com.cysarex.database.entities

import time.Timestamp

/**
 * Transactions are held as entities rather than ids, and endedAt is non-null.
 */
data class SubscriptionEntity(val id: Long, val label: String, val frequency: String, val transactions: List<TransactionEntity>, val isDeleted: Boolean, val isEnabled: Boolean, val endedAt: Timestamp)

const val SUBSCRIPTION_TABLE_NAME = "subscription"
