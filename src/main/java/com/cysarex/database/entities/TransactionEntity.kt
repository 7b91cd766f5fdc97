/*
 * Holds one transaction record as an immutable value alongside its table name; data-class equality
 * compares every constructor field.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

const val TRANSACTION_TABLE_NAME = "transaction_table"

/**
 * Omitted note, cashback and isUsedInBalance default to null, null and true; nullable date must
 * still be passed.
 */
data class TransactionEntity(
    val id: Long,
    val accountId: Long,
    val categoryId: Long,
    val amount: Double,
    val currencyCode: String,
    val currentMonth: Int,
    val description: String,
    val date: String?,
    val isDeleted: Boolean,
    val note: String? = null,
    val rawDescription: String,
    val showInApp: Boolean,
    val showClientSide: Boolean,
    val updatedAt: Instant,
    val metadataUpdatedAt: Instant?,
    val future: Boolean,
    val isChecked: Boolean,
    val optimizationVertical: String,
    val cashback: TransactionMissedCashback? = null,
    val isUsedInBalance: Boolean = true
)
