/*
 * Missed-cashback details nested in TransactionEntity; only merchantName here may be null.
 */
package com.cysarex.database.entities

data class TransactionMissedCashback(
    val id: String,
    val amount: Double,
    val cashbackType: String,
    val merchantId: String,
    val merchantName: String?,
    val canBeUnlocked: Boolean
)
