/*
 * Defines a Room table row that holds an account's balance for one year and month, along with when
 * it was last updated.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.Instant

const val BALANCE_HISTORY_TABLE_NAME = "balance_history"

@Entity(
    tableName = BALANCE_HISTORY_TABLE_NAME,
)
/**
 * The id defaults to zero, so Room assigns a new key on insert.
 */
data class BalanceHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val accountId: Long,

    val balance: Double,

    val year: Int,

    val monthOfYear: Int,

    val updatedAt: Instant
)
