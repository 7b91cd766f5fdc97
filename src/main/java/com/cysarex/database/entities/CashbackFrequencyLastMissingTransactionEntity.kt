/*
 * Row shape for the cashback_frequency_last_missing_transaction table, keyed by merchant id and
 * type, with the instant it was last displayed.
 */
package com.cysarex.database.entities

import kotlinx.datetime.Instant

/*
Entity regarding : Database table cashback_frequency_last_missing_transaction
 */
const val CASHBACK_FREQUENCY_LAST_MISSING_TRANSACTION_TABLE_NAME = "cashback_frequency_last_missing_transaction"

data class CashbackFrequencyLastMissingTransactionEntity(
    val merchantId: String,
    val merchantType: String,
    val lastDisplayedAt: Instant
)
