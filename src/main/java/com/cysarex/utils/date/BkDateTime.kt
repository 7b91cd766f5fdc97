/*
 * Wraps a Joda DateTime in an immutable, parcelable value built from strings, epoch millis or
 * calendar fields. Every arithmetic and start/end-of-period method returns a new instance, and
 * comparisons and equality delegate to the wrapped DateTime. Parcelling serializes the DateTime,
 * and BkDateTimeCreator reads it back. toString() relies on a formatter taken once from
 * CategorizePresenter and cached in the companion.
 */
package com.cysarex.utils.date

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.util.isToday
import app.util.isYesterday
import categorize.CategorizePresenter
import java.time.Instant
import org.joda.time.DateTime
import org.joda.time.DateTimeFieldType
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

@Keep
data class BkDateTime(val dateTime: DateTime) : Comparable<BkDateTime>, Parcelable {
    /**
     * The zone is fixed to UTC, so field getters read UTC values: 0L gives 1970-01-01T00:00 UTC.
     */
    constructor(millis: Long) : this(DateTime(millis).withZone(DateTimeZone.UTC))
    /**
     * A null string gives the current time in the default zone; otherwise the length check in
     * parseDateTime2 picks the parser.
     */
    constructor(date: String?) : this(if (date != null) parseDateTime2(date) else DateTime())
    /**
     * Starts from the current time in the default zone, so the time of day is kept; an impossible
     * day, such as 31 for April, makes Joda throw.
     */
    constructor(year: Int, month: Int, dayOfMonth: Int) : this(DateTime().withYear(year).withMonthOfYear(month).withDayOfMonth(dayOfMonth))

    companion object {
        private var dateTimeFormatter : DateTimeFormatter? = null

        @JvmStatic
        fun formatInstant(date: String?, pattern: String): BkDateTime {
            val formatter = DateTimeFormat.forPattern(pattern)
            val dateTime = formatter.parseDateTime(date)
            return BkDateTime(dateTime)
        }

        @JvmStatic
        fun formatOrNull(date: String?): BkDateTime? {
            return if (date != null && date.isNotBlank()) BkDateTime(date) else null
        }

        /** A "yyyy-MM-dd" date or an ISO-8601 instant. */
        @JvmStatic
        fun parse(date: String): BkDateTime = BkDateTime(date)

        /** A date written with [pattern]. */
        @JvmStatic
        fun parse(date: String?, pattern: String): BkDateTime = formatInstant(date, pattern)

        @JvmStatic
        fun formatUTC(value: String): BkDateTime {
            return BkDateTime(DateTime(Instant.parse(value).toEpochMilli()))
        }

        private fun parseDate(date: String): DateTime {
            val datePattern = DateTimeFormat.forPattern("yyyy-MM-dd")
            return BkDateTime(datePattern.parseDateTime(date)).dateTime
        }

        // Lazily creates the shared formatter used by toString()
        private fun getDateTimeFormatter(): DateTimeFormatter {
            if (dateTimeFormatter == null) {
                dateTimeFormatter = CategorizePresenter.getInstance().formatter
            }
            return dateTimeFormatter!!
        }

        // A 10-character value is a plain "yyyy-MM-dd" date, anything else an ISO-8601 instant
        private fun parseDateTime2(date: String): DateTime {
            // For example, 2024-03-05 takes parseDate and 2024-03-05T10:00:00Z takes formatUTC; a
            // 10-character string in another form makes parseDate throw.
            return if (date.length == 10) parseDate(date) else formatUTC(date).dateTime
        }

        @JvmStatic
        fun now(): BkDateTime {
            // Going through the millis constructor puts the result in UTC rather than the default
            // zone.
            return BkDateTime(DateTime.now().millis)
        }

        fun epoch(): BkDateTime {
            return BkDateTime(0L)
        }

        // Android looks up a static field named CREATOR to rebuild parcelled objects, and
        // @JvmField exposes this property as one.
        @JvmField
        val CREATOR: Parcelable.Creator<BkDateTime> = BkDateTimeCreator()
    }

    fun getDayOfMonth(): Int {
        return dateTime.dayOfMonth
    }

    fun getDayOfWeek(): Int {
        return dateTime.dayOfWeek
    }

    val millis: Long get() = dateTime.millis

    fun getMonthOfYear(): Int {
        return dateTime.monthOfYear
    }

    fun getYear(): Int {
        return dateTime.year
    }

    // Kotlin callers read these as properties, Java and older Kotlin call getYear()/getMonthOfYear().
    val year: Int @JvmName("year") get() = dateTime.year

    val monthOfYear: Int @JvmName("monthOfYear") get() = dateTime.monthOfYear

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Joda equality compares millis and chronology, zone included, so the same instant held in UTC
     * and in the default zone is unequal here, although compareTo returns 0.
     */
    override fun equals(other: Any?): Boolean {
        if (other is BkDateTime) {
            return dateTime == other.dateTime
        }
        return false
    }

    override fun hashCode(): Int {
        return dateTime.hashCode()
    }

    fun isAfter(bkDateTime: BkDateTime): Boolean {
        return dateTime.isAfter(bkDateTime.dateTime)
    }

    fun isAfterOrEqual(bkDateTime: BkDateTime): Boolean {
        return !isBefore(bkDateTime)
    }

    fun isBefore(bkDateTime: BkDateTime): Boolean {
        return dateTime.isBefore(bkDateTime.dateTime)
    }

    fun isBeforeOrEqual(bkDateTime: BkDateTime): Boolean {
        return !isAfter(bkDateTime)
    }

    /**
     * Compares calendar dates, each in its own zone, and ignores the time of day.
     */
    fun isDateBefore(bkDateTime: BkDateTime): Boolean {
        return dateTime.toLocalDate().isBefore(bkDateTime.dateTime.toLocalDate())
    }

    fun isToday(): Boolean {
        return dateTime.isToday()
    }

    fun isTomorrow(): Boolean {
        return this.toLocalDate().isTomorrow
    }

    fun isYesterday(): Boolean {
        return dateTime.isYesterday()
    }

    fun minus(duration: Long): BkDateTime {
        return BkDateTime(dateTime.minus(duration))
    }

    fun minusDays(days: Int): BkDateTime {
        return BkDateTime(dateTime.minusDays(days))
    }

    fun minusMinutes(minutes: Int): BkDateTime {
        return BkDateTime(dateTime.minusMinutes(minutes))
    }

    fun minusMonths(months: Int): BkDateTime {
        return BkDateTime(dateTime.minusMonths(months))
    }

    fun minusYears(years: Int): BkDateTime {
        return BkDateTime(dateTime.minusYears(years))
    }

    /**
     * @param end date
     * @return number of whole days between [this] and [end]
     */
    fun nbDaysBetweenDates(end: BkDateTime): Int {
        return Days.daysBetween(this.dateTime, end.dateTime).days
    }

    fun plus(duration: Long): BkDateTime {
        return BkDateTime(dateTime.plus(duration))
    }

    fun plusDays(days: Int): BkDateTime {
        return BkDateTime(dateTime.plusDays(days))
    }

    fun plusHours(hours: Int): BkDateTime {
        return BkDateTime(dateTime.plusHours(hours))
    }

    fun plusMinutes(minutes: Int): BkDateTime {
        return BkDateTime(dateTime.plusMinutes(minutes))
    }

    fun plusMonths(months: Int): BkDateTime {
        return BkDateTime(dateTime.plusMonths(months))
    }

    fun plusYears(years: Int): BkDateTime {
        return BkDateTime(dateTime.plusYears(years))
    }

    fun setDayOfMonth(day: Int): BkDateTime {
        return BkDateTime(dateTime.withField(DateTimeFieldType.dayOfMonth(), day))
    }

    /**
     * Start of the next day minus one millisecond, for example 2024-03-05T23:59:59.999 in the
     * value's zone.
     */
    fun toEndOfDay(): BkDateTime {
        return toStartOfDay().plusDays(1).minus(1)
    }

    /**
     * Mar 15 becomes Apr 1 00:00 minus 1 ms, that is Mar 31 23:59:59.999.
     */
    fun toEndOfMonth(): BkDateTime {
        return toStartOfMonth().plusMonths(1).minus(1)
    }

    fun toLocalDate(): BkLocalDate {
        return BkLocalDate(dateTime.toLocalDate())
    }

    fun toStartOfDay(): BkDateTime {
        return BkDateTime(dateTime.withTimeAtStartOfDay())
    }

    fun toStartOfMonth(): BkDateTime {
        return BkDateTime(dateTime.withDayOfMonth(1).withTimeAtStartOfDay())
    }

    /**
     * Prints in the device's default zone whatever zone the value holds, so a UTC value shows
     * local time.
     */
    fun toString(pattern: String): String {
        return DateTimeFormat.forPattern(pattern)
            .withZone(DateTimeZone.getDefault())
            .print(dateTime)
    }

    /**
     * The first call needs CategorizePresenter.getInstance() to supply a formatter; later calls
     * reuse the cached one.
     */
    override fun toString(): String {
        return getDateTimeFormatter().print(dateTime)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Java-serializes the DateTime; createFromParcel reads this single value back and casts
        // it.
        dest.writeSerializable(dateTime)
    }

    override fun compareTo(other: BkDateTime): Int {
        return dateTime.compareTo(other.dateTime)
    }

    class BkDateTimeCreator : Parcelable.Creator<BkDateTime> {
        override fun createFromParcel(parcel: Parcel) = BkDateTime(parcel.readSerializable() as DateTime)

        override fun newArray(size: Int): Array<BkDateTime?> = arrayOfNulls(size)
    }

    /**
     * Treats the other value's epoch millis as a duration, so subtracting epoch() changes nothing.
     */
    fun minus(dateTime: BkDateTime): BkDateTime {
        return BkDateTime(this.dateTime.minus(dateTime.millis))
    }

    fun plus(dateTime: BkDateTime): BkDateTime {
        return BkDateTime(this.dateTime.plus(dateTime.millis))
    }
}
