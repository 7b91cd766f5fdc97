/*
 * Records an account's balance per day, and adds getters that parse the stored date and timestamp
 * into BkDateTime values.
 */
package com.cysarex.database.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.cysarex.utils.date.BkDateTime
import org.joda.time.YearMonth

/**
 * The composite key keeps one row per account and date, and deleting an account deletes its rows.
 */
@Entity(
 tableName = DAILY_BALANCE_HISTORY_TABLE_NAME,
 primaryKeys = ["accountId", "date"],
 foreignKeys = [ForeignKey(
  entity = AccountEntity::class,
  parentColumns = ["id"],
  childColumns = ["accountId"],
  onDelete = ForeignKey.CASCADE
 )],
 indices = [Index(value = ["date", "accountId"])],
)
data class DailyBalanceHistoryEntity(
 val id: Int,
 val accountId: Long,
 val balance: Double,
 val date: String,
 val updatedAt: Long
)

const val DAILY_BALANCE_HISTORY_TABLE_NAME = "daily_balance_history"

val DailyBalanceHistoryEntity.bkDate get() = BkDateTime(date)
val DailyBalanceHistoryEntity.bkUpdatedDate get() = BkDateTime(updatedAt)
/**
 * Builds a fresh BkDateTime from date on each access.
 */
val DailyBalanceHistoryEntity.yearMonth: YearMonth get() = YearMonth(bkDate.getYear(), bkDate.getMonthOfYear())
