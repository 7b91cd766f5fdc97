/*
 * Models a subscription and answers date queries about its transactions. The range count and the
 * latest-transaction lookup read a copy sorted by date. That copy is built lazily on first use and
 * then cached for the instance. isDueInMonth scans the unsorted list instead.
 */
package com.cysarex.data.entity

import app.period2.PaymentPeriod
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.date.BkLocalDate

data class Subscription constructor(
    val id: Long,
    val label: String,
    val period: PaymentPeriod,
    val transactions: List<SubscriptionTransaction>,
    val category: SubscriptionCategory,
    val accountId: Long,
    val isPro: Boolean,
    val isDeleted: Boolean,
    val isEnded: Boolean,
    private val endedAt: BkDateTime?,
    val keywords: List<SubscriptionKeyword>,
) {
    private val sortedTransactions by lazy { sortTransactions(this) }

    /**
     * Both bounds are inclusive, so a transaction dated exactly on startDate or endDate is
     * counted.
     */
    fun countTransactionsBetween(startDate: BkLocalDate, endDate: BkLocalDate): Int {
        val count = sortedTransactions.count {
            it.date.isAfterOrEquals(startDate) && it.date.isBeforeOrEquals(endDate)
        }

        return count
    }

    /**
     * Any future transaction makes it due at once. Otherwise it is due only when no transaction
     * falls in dateNow's month of that same year, so an empty list returns true.
     */
    fun isDueInMonth(dateNow: BkDateTime): Boolean {
        val isInFuture = transactions.any { it.isFuture }

        if (isInFuture) {
            return true
        }
        // Compares both year and month, so a transaction from the same month of an earlier year
        // does not count as present.
        val hasNoTransactionsInCurrentMonth = transactions.none {
            dateNow.getMonthOfYear() == it.date.monthOfYear && dateNow.getYear() == it.date.year
        }

        return hasNoTransactionsInCurrentMonth
    }

    fun findLatestTransaction(
        startDate: BkLocalDate,
        endDate: BkLocalDate,
    ): SubscriptionTransaction {
        // Falls back to the latest transaction on or before the start date
        val transaction = sortedTransactions.lastOrNull {
            it.date.isAfterOrEquals(startDate) && it.date.isBeforeOrEquals(endDate)
        } ?: sortedTransactions.last {
            it.date.isBeforeOrEquals(startDate)
        }

        return transaction
    }

    /**
     * Orders transactions by date, ascending; sortedWith is stable, so equal dates keep their list
     * order.
     */
    private class TransactionDateComparator : Comparator<SubscriptionTransaction> {
        override fun compare(o1: SubscriptionTransaction, o2: SubscriptionTransaction): Int {
            return compareValues(o1.date, o2.date)
        }
    }

    private companion object {
        private fun sortTransactions(subscription: Subscription): List<SubscriptionTransaction> {
            return subscription.transactions.sortedWith(TransactionDateComparator())
        }
    }
}
