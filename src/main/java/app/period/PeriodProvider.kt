/*
 * Answers month-based questions about today. It returns localized month names picked from a
 * string-array resource, and Month periods around the current date exposed as start or end
 * DateTime or epoch milliseconds. Every call reads the current date afresh from BkLocalDate. End
 * values follow Period's rule of the last millisecond of the month.
 */
package app.period

import android.content.Context
import app.period.Period.Month
import app.res.layouts.ResourceIdFirst
import com.cysarex.utils.date.BkLocalDate
import org.joda.time.DateTime

class PeriodProvider  constructor(private val context: Context) {

    fun getMonthName(): String {
        // Month number is 1-based while the array index is 0-based, so the array is read as twelve
        // names starting with January.
        val monthValue = BkLocalDate.now().month.number - 1
        val monthsArray = context.resources.getStringArray(ResourceIdFirst.period_array)
        return monthsArray.get(monthValue)
    }

    fun getCurrentMonthEnd(): DateTime {
        val currentPeriod = Month(BkLocalDate.now().yearMonth)
        return currentPeriod.end
    }

    fun getCurrentMonthEndMillis(): Long {
        val currentPeriod = Month(BkLocalDate.now().yearMonth)
        return currentPeriod.end.millis
    }

    fun getPreviousMonthEndMillis(): Long {
        val currentPeriod = Month(BkLocalDate.now().minusMonths(1).yearMonth)
        return currentPeriod.end.millis
    }

    fun getPreviousMonthEndMillisAlt(): Long {
        val monthPeriod = Month(BkLocalDate.now().minusMonths(1).yearMonth)
        return monthPeriod.end.millis
    }

    fun getPreviousMonthName(): String {
        var monthValue = BkLocalDate.now().month.number - 2
        val monthsArray = context.resources.getStringArray(ResourceIdFirst.period_array)
        // January gives -1, which wraps to 11, the last entry, read as December.
        if (monthValue < 0) monthValue = 11
        return monthsArray.get(monthValue)
    }

    fun getRecentMonths(months: Int): List<Month>{
        val periods = mutableListOf<Month>()

        // Counts down so the list runs oldest to newest: months = 3 yields two months ago, last
        // month and this month; zero or less yields an empty list.
        for (delta in months-1 downTo 0) {
            periods.add(Month(BkLocalDate.now().minusMonths(delta).yearMonth))
        }
        return periods
    }

    fun getCurrentMonthStart(): DateTime {
        val currentPeriod = Month(BkLocalDate.now().yearMonth)
        return currentPeriod.start
    }

    fun getCurrentMonthStartMillis(): Long {
        val currentPeriod = Month(BkLocalDate.now().yearMonth)
        return currentPeriod.start.millis
    }

    /**
     * Midnight on the first day of the month three before the current one, e.g. April when today
     * is in July.
     */
    fun getThreeMonthsAgoStartMillis(): Long {
        val currentPeriod = Month(BkLocalDate.now().minusMonths(3).yearMonth)
        return currentPeriod.start.millis
    }

    fun getPreviousMonthStartMillis(): Long {
        val currentPeriod = Month(BkLocalDate.now().minusMonths(1).yearMonth)
        return currentPeriod.start.millis
    }
}
