package com.cysarex.data.entity

import java.util.Calendar
import java.util.Date

/**
 * This class is responsible for week amount for month statistic
 */
data class ExpenseAmountWeek(
    private val dateStart:Date,
    private val dateEnd:Date,
    val amount:Double,
    val amountFormatter:String
) {

    /**
     * Calculate day of month of the start date
     * @return Int
     */
    private val dayOfMonthStart: Int
        get() {
            // Uses the default time zone and locale, so the day can shift if the zone changes
            // between creation and display.
            val calendar = Calendar.getInstance()
            calendar.time = dateStart
            return calendar[Calendar.DAY_OF_MONTH]
        }

    /**
     * Calculate day of month of the end date
     * @return Int
     */
    private val dayOfMonthEnd: Int
        get() {
            val calendar = Calendar.getInstance()
            calendar.time = dateEnd
            return calendar[Calendar.DAY_OF_MONTH]
        }

    /**
     * Build day range  based on data
     * @return String
     */
    val dayRange:String
        get() {
            // Days only, no month: a week from the 29th to the 4th gives "29-4", so the start may
            // exceed the end.
            return "$dayOfMonthStart-$dayOfMonthEnd"
        }

    companion object {
        /**
         * Unlike sibling entities, this constant is eight.
         */
        const val STABLE = 8
    }
}
