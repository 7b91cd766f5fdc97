/*
 * Models a selectable reporting range (month, quarter, year or custom span) as a sealed hierarchy
 * in which each member supplies an Interval, a label and next/previous stepping. The base class
 * derives start and endExclusive lazily from the subclass interval. It derives end as the last
 * millisecond of the day before endExclusive, so contains() tests both bounds inclusively.
 * Stepping stays within minDate to maxDate, or within one calendar year for quarters, and returns
 * the same instance at a bound. PeriodType pairs each kind with a string resource for display.
 */
package app.period

import androidx.annotation.StringRes
import app.res.layouts.PeriodStringRes
import app.util.isAfterOrEqual
import app.util.isBeforeOrEqual
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Duration
import org.joda.time.Interval
import org.joda.time.YearMonth
import unnamed.capitalizeFirst

sealed class Period {

    companion object {

        val default: Period = Month()

        /**
         * Lower bound for stepping: Month and Year stop in the year 2000, and Custom refuses any
         * window that reaches before this instant.
         */
        val minDate: DateTime = DateTime(2000, 1, 1, 0, 0)

        private val currentYear = DateTime.now().year

        /**
         * Fixed once at class load as the last minute of the year current at that moment; it does
         * not move if the process runs past New Year.
         */
        val maxDate: DateTime = DateTime(currentYear, 12, 31, 23, 59)
    }

    /**
     * These lazies read interval, which subclasses also build lazily. Each subclass declares
     * intervalLazy above label, whose initialiser already reads start.
     */
    private val startLazy: Lazy<DateTime> = lazy { interval.start }
    private val endExclusiveLazy: Lazy<DateTime> = lazy { interval.end }
    /**
     * For a Month of March the exclusive end is 1 April 00:00, so end becomes 31 March
     * 23:59:59.999.
     */
    private val endLazy: Lazy<DateTime> = lazy { endOfPreviousDay(endExclusive) }

    abstract val type: PeriodType
    abstract val label: String
    protected abstract val interval: Interval

    open val start: DateTime
        get() = startLazy.value
    open val end: DateTime
        get() = endLazy.value
    open val endExclusive: DateTime
        get() = endExclusiveLazy.value

    // Last millisecond of the day before the given one.
    private fun endOfPreviousDay(time: DateTime): DateTime =
            time.withTimeAtStartOfDay().minusMillis(1)

    /**
     * Inclusive on both ends, checked against the derived end rather than endExclusive.
     */
    operator fun contains(date: DateTime) =
            start.isBeforeOrEqual(date) && end.isAfterOrEqual(date)

    abstract fun next(): Period
    abstract fun previous(): Period

    data class Month(val yearMonth: YearMonth = YearMonth()) : Period() {

        override val type = PeriodType.MONTH

        private val intervalLazy: Lazy<Interval> = lazy {
            val monthInterval = yearMonth.toInterval()
            Interval(monthInterval.start, monthInterval.end)
        }

        override val interval: Interval
            get() = intervalLazy.value

        override val label = start.toString("MMMM YYYY").capitalizeFirst()

        /**
         * December of the maxDate year is the last reachable month; stepping from there returns
         * this.
         */
        override fun next(): Period = when {
            (yearMonth.year == maxDate.year && yearMonth.monthOfYear == 12) -> this
            else -> copy(yearMonth = yearMonth.plusMonths(1))
        }

        override fun previous(): Period = when {
            (yearMonth.year == minDate.year && yearMonth.monthOfYear == 1) -> this
            else -> copy(yearMonth = yearMonth.minusMonths(1))
        }
    }


    /**
     * yearMonth is the last of three months, e.g. March 2024 spans 1 January 2024 up to 1 April
     * 2024 exclusive.
     */
    data class Quarter(val yearMonth: YearMonth = YearMonth()) : Period() {

        override val type = PeriodType.QUARTER

        private val intervalLazy: Lazy<Interval> = lazy {
            Interval(yearMonth.minusMonths(2).toInterval().start, yearMonth.toInterval().end)
        }

        override val interval: Interval
            get() = intervalLazy.value

        override val label: String =
                "${start.toString("MMM YYYY")} - ${end.toString("MMM YYYY")}".capitalizeFirst()

        /**
         * From October, adding three months lands in January of the next year, so this is returned
         * and the quarter never crosses a year end.
         */
        override fun next(): Period {
            val nextYearMonth = yearMonth.plusMonths(3)

            return when {
                (nextYearMonth.year > yearMonth.year) -> this
                else -> copy(yearMonth = nextYearMonth)
            }
        }

        /**
         * From February, subtracting three months lands in November of the previous year, so this
         * is returned.
         */
        override fun previous(): Period {
            val previousYearMonth = yearMonth.minusMonths(3)

            return when {
                (previousYearMonth.year < yearMonth.year) -> this
                else -> copy(yearMonth = previousYearMonth)
            }
        }
    }


    data class Year(val year: Int = DateTime.now().year) : Period() {

        override val type = PeriodType.YEAR

        /**
         * Builds 1 January 00:00 of year from today's date and spans one year, so endExclusive is
         * the next 1 January and end is 31 December 23:59:59.999.
         */
        private val intervalLazy: Lazy<Interval> = lazy {
            val start = DateTime.now()
                    .withTimeAtStartOfDay()
                    .withMonthOfYear(DateTimeConstants.JANUARY)
                    .withDayOfMonth(1)
                    .withYear(year)

            Interval(start, start.plusYears(1))
        }

        override val interval: Interval
            get() = intervalLazy.value

        override val label = start.toString("YYYY").capitalizeFirst()

        override fun next(): Period = when (year) {
            maxDate.year -> this
            else -> copy(year = year + 1)
        }

        override fun previous(): Period = when (year) {
            minDate.year -> this
            else -> copy(year = year - 1)
        }
    }


    /**
     * Holds the caller's bounds unchanged; start and end are overridden to return them directly
     * instead of going through the base lazies.
     */
    data class Custom(
            private val startDateTime: DateTime,
            private val endDateTimeInclusive: DateTime
    ) : Period() {

        override val start: DateTime
            get() = startDateTime

        override val end: DateTime
            get() = endDateTimeInclusive

        override val type = PeriodType.CUSTOM

        /**
         * Only endExclusive reads this interval, yielding end truncated to midnight; Joda rejects
         * an interval whose end precedes its start.
         */
        private val intervalLazy: Lazy<Interval> = lazy {
            Interval(start.withTimeAtStartOfDay(), end.withTimeAtStartOfDay())
        }

        override val interval: Interval
            get() = intervalLazy.value

        override val label: String =
                "${start.toString("dd MMM YYYY")} - ${end.toString("dd MMM YYYY")}".capitalizeFirst()

        /**
         * Shifts the window forward by its own length from the current end, e.g. 1 Jan to 10 Jan
         * becomes 10 Jan to 19 Jan. If either new bound passes maxDate, the period stays put.
         */
        override fun next(): Period {
            val nextStart = end
            val nextEnd = end.plus(Duration(start, end))

            return when {
                nextStart.isAfter(maxDate) || nextEnd.isAfter(maxDate) -> this
                else -> Custom(nextStart, nextEnd)
            }
        }

        /**
         * Mirrors next: 10 Jan to 19 Jan becomes 1 Jan to 10 Jan, and any bound before minDate
         * keeps this.
         */
        override fun previous(): Period {
            val previousStart = start.minus(Duration(start, end))
            val previousEnd = start

            return when {
                previousStart.isBefore(minDate) || previousEnd.isBefore(minDate) -> this
                else -> Custom(previousStart, previousEnd)
            }
        }
    }

    /**
     * labelRes names the kind of period, not the formatted label of a particular period.
     */
    enum class PeriodType(@StringRes val labelRes: Int) {
        MONTH(PeriodStringRes.period_month),
        QUARTER(PeriodStringRes.period_quarter),
        YEAR(PeriodStringRes.period_year),
        CUSTOM(PeriodStringRes.period_custom)
    }
}
