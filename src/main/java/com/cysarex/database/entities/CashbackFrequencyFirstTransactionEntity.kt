/*
 * Room entity holding a merchant type for each merchant id, with at most one row per merchant.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

const val CASHBACK_FREQUENCY_FIRST_TRANSACTION_TABLE_NAME = "cashback_frequency_first_transaction"

// merchantId is the key
@Entity(tableName = CASHBACK_FREQUENCY_FIRST_TRANSACTION_TABLE_NAME)
data class CashbackFrequencyFirstTransactionEntity(
    @PrimaryKey
    val merchantId: String,
    val merchantType: String
)
