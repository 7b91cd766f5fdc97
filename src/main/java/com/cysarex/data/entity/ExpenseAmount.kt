/*
 * Pairs a list of weekly expense totals with transaction ids. The companion object builds a fixed
 * four-week sample once, with hard-coded start and end instants and amounts.
 */
package com.cysarex.data.entity

import java.time.Instant
import java.util.Date

data class ExpenseAmount(
    val expenseAmountWeekList: List<ExpenseAmountWeek>,
    val transactionIdList: List<Long>,
) {
    companion object {
        /**
         * Each amountFormatter is a hand-written string, so it has to be edited along with amount
         * whenever either changes.
         */
        private val WEEK_ONE = ExpenseAmountWeek(
            dateStart = Date.from(Instant.ofEpochMilli(1701691320000)),
            dateEnd = Date.from(Instant.ofEpochMilli(1702209720000)),
            amount = 312.21,
            amountFormatter = "312.21 €",
        )

        private val WEEK_TWO = ExpenseAmountWeek(
            dateStart = Date.from(Instant.ofEpochMilli(1702296120000)),
            dateEnd = Date.from(Instant.ofEpochMilli(1702814520000)),
            amount = 283.98,
            amountFormatter = "283.98 €",
        )

        private val WEEK_THREE = ExpenseAmountWeek(
            dateStart = Date.from(Instant.ofEpochMilli(1702900920000)),
            dateEnd = Date.from(Instant.ofEpochMilli(1703419320000)),
            amount = 283.98,
            amountFormatter = "283.98 €",
        )

        private val WEEK_FOUR = ExpenseAmountWeek(
            dateStart = Date.from(Instant.ofEpochMilli(1703505720000)),
            dateEnd = Date.from(Instant.ofEpochMilli(1704024120000)),
            amount = 321.87,
            amountFormatter = "321.87 €",
        )

        /**
         * The sample carries no transaction ids.
         */
        private val SAMPLE = ExpenseAmount(
            expenseAmountWeekList = listOf(WEEK_ONE, WEEK_TWO, WEEK_THREE, WEEK_FOUR),
            transactionIdList = emptyList(),
        )

        /**
         * Returns the same instance on every read instead of building a new one.
         */
        val sample: ExpenseAmount
            get() = SAMPLE
    }
}
