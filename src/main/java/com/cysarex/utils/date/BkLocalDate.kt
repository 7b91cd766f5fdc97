/*
 * Wraps a Joda LocalDate in an immutable value type that Android can carry in a Parcel, adding
 * calendar arithmetic, comparisons and formatting. Each arithmetic method returns a new instance
 * around a new LocalDate, so no instance changes after construction. Equality, hashing and
 * ordering all use only the wrapped date. Text conversion shares one yyyy-MM-dd formatter in the
 * companion, so toString and the String constructor read and write the same form.
 */
package com.cysarex.utils.date

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util.Month
import java.util.Locale
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.YearMonth
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

@Keep
data class BkLocalDate(
    val localDate: LocalDate
) : Comparable<BkLocalDate>, Parcelable {

    /**
     * Parses with the shared yyyy-MM-dd formatter, so "2020-03-01" gives March 1st 2020; text in
     * any other form makes Joda throw.
     */
    constructor(text: String) : this(
        localDate = formatter.parseLocalDate(text)
    )

    constructor(
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) : this(
        localDate = LocalDate(
            year,
            monthOfYear,
            dayOfMonth
        )
    )

    /**
     * Each lazy flag is computed on first access and cached, so an instance kept past midnight
     * still reports the day it was first read.
     */
    val isToday: Boolean by lazy { localDate.isEqual(LocalDate.now()) }

    val isTomorrow: Boolean by lazy { localDate.isEqual(LocalDate.now().plusDays(1)) }

    val isYesterday: Boolean by lazy { localDate.isEqual(LocalDate.now().minusDays(1)) }

    /**
     * Gives the same result as isToday.
     */
    val isNow: Boolean by lazy { localDate.isEqual(LocalDate.now()) }

    val year: Int by lazy { localDate.year }

    val monthOfYear: Int by lazy { localDate.monthOfYear }

    val month: Month by lazy { Month.fromNumber(localDate.monthOfYear) }

    val dayOfMonth: Int by lazy { localDate.dayOfMonth }

    val yearMonth: YearMonth by lazy {
        YearMonth(
            localDate.year,
            localDate.monthOfYear
        )
    }

    /**
     * Milliseconds at the first instant of this date in the default time zone.
     */
    val millis: Long by lazy { localDate.toDateTimeAtStartOfDay().millis }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeSerializable(localDate)
    }

    /**
     * Compares only the wrapped date, so two instances built from "2020-03-01" and from (2020, 3,
     * 1) are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BkLocalDate) {
            return (this.localDate == other.localDate)
        }
        return false
    }

    override fun hashCode(): Int {
        return localDate.hashCode()
    }

    fun isAfter(bkLocalDate: BkLocalDate): Boolean {
        return localDate.isAfter(bkLocalDate.localDate)
    }

    /**
     * Defined as not before, so equal dates give true.
     */
    fun isAfterOrEquals(bkLocalDate: BkLocalDate): Boolean {
        return !localDate.isBefore(bkLocalDate.localDate)
    }

    fun isBefore(bkLocalDate: BkLocalDate): Boolean {
        return localDate.isBefore(bkLocalDate.localDate)
    }

    fun isBeforeOrEquals(bkLocalDate: BkLocalDate): Boolean {
        // Defined as not after, so equal dates give true.
        return !localDate.isAfter(bkLocalDate.localDate)
    }

    /**
     * expl: remove 10 days to 2020-03-11 -> 2020-03-01 <br>
     */
    fun minusDays(days: Int): BkLocalDate {
        return BkLocalDate(localDate.minusDays(days))
    }

    /**
     * expl: remove 2 months to 2020-03-01 -> 2020-01-01 <br>
     */
    fun minusMonths(months: Int): BkLocalDate {
        return BkLocalDate(localDate.minusMonths(months))
    }

    /**
     * expl: remove 2 years to 2020-03-01 -> 2018-03-01 <br>
     */
    fun minusYears(years: Int): BkLocalDate {
        return BkLocalDate(localDate.minusYears(years))
    }

    /**
     * expl: add 30 days to 2020-03-01 -> 2020-03-31 <br>
     */
    fun plusDays(days: Int): BkLocalDate {
        return BkLocalDate(localDate.plusDays(days))
    }

    /**
     * add 2 months to 2020-03-01 -> 2020-05-01 <br>
     */
    fun plusMonths(months: Int): BkLocalDate {
        return BkLocalDate(localDate.plusMonths(months))
    }

    /**
     * add 2 years to 2020-03-01 -> 2022-03-01 <br>
     */
    fun plusYears(years: Int): BkLocalDate {
        return BkLocalDate(localDate.plusYears(years))
    }

    /**
     * Calculates the elapsed time between this date and the given one as a period.
     */
    fun minus(bkLocalDate: BkLocalDate): Period {
        // The period runs from this date to the argument, so a later argument gives a positive
        // period: 2020-01-01 minus 2020-03-01 gives two months.
        return Period(localDate, bkLocalDate.localDate)
    }

    override fun compareTo(other: BkLocalDate): Int {
        return this.localDate.compareTo(other.localDate)
    }

    override fun toString(): String {
        return formatter.print(localDate)
    }

    fun toString(pattern: String): String {
        return localDate.toString(pattern)
    }

    fun toString(pattern: DateTimeFormatter): String {
        return localDate.toString(pattern)
    }

    /**
     * Counts whole days from today to this date: with today at 2020-03-01 and this date at
     * 2020-03-11 the result is 10; past dates give negative numbers.
     */
    fun daysBetween(): Int {
        return Days.daysBetween(now().localDate, localDate).days
    }

    /**
     * Convert localDate to the first day of month;
     *
     * expl: (2020-03-27) -> (2020-03-01)
     */
    fun toStartOfMonth(): BkLocalDate {
        return BkLocalDate(localDate.withDayOfMonth(1))
    }

    fun toDateTime(): BkDateTime {
        // Keeps this date and takes the time of day from the current clock.
        return BkDateTime(localDate.toDateTimeAtCurrentTime())
    }

    /**
     * Délocalize localDate printing information to output long date
     */
    fun toLongDate(): String {
        // The long style is resolved for the device's default locale when printed.
        return DateTimeFormat.longDate()
            .withLocale(Locale.getDefault()).print(localDate)
    }

    /**
     * Delocalize localDate printing information to output medium date (Mar 20, 2013)
     */
    fun printMedium(): String {
        return DateTimeFormat.mediumDate().print(localDate)
    }

    companion object {
        /**
         * Created once on first use and shared by every instance for parsing and toString.
         */
        private val formatter: DateTimeFormatter by lazy { DateTimeFormat.forPattern("yyyy-MM-dd") }

        @JvmStatic
        fun now(): BkLocalDate {
            val now = LocalDate.now()
            return BkLocalDate(now)
        }

        @JvmStatic
        val min: BkLocalDate
            get() = BkLocalDate("1900-01-01")

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BkLocalDate> =
            object : Parcelable.Creator<BkLocalDate> {
                override fun createFromParcel(parcel: Parcel): BkLocalDate {
                    // Reads back the one Serializable that writeToParcel wrote; the cast fails if
                    // the parcel holds anything else at this position.
                    return BkLocalDate(parcel.readSerializable() as LocalDate)
                }

                override fun newArray(size: Int): Array<BkLocalDate?> {
                    return arrayOfNulls(size);
                }
            }
    }
}
