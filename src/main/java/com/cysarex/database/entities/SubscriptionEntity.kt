/*
 * Defines a subscription record holding full transaction entities, deletion and enabled flags, and
 * a non-null end instant.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

data class SubscriptionEntity(val id: Long, val label: String, val frequency: String, val transactions: List<TransactionEntity>, val isDeleted: Boolean, val isEnabled: Boolean, val endedAt: Instant)

const val SUBSCRIPTION_TABLE_NAME = "subscription"
