/*
 * Holds one account's balance value tagged with a year-month, a date and an update time.
 */
package com.cysarex.data.entity

import com.cysarex.utils.date.BkDateTime
import org.joda.time.YearMonth

data class BalanceHistory(
  val id: Int,
  val accountId: Long,
  val balance: Double,
  val yearMonth: YearMonth,
  val date: BkDateTime,
  val updatedAt: BkDateTime,
)
