/*
 * Holds a spending date range, its preset and a fixed reference time, and lets a screen switch
 * presets, step the range back and forward, and build a display label. applyFilter derives the
 * start from the current end. shiftBack and shiftForward move both ends by a year for YEAR_1 and
 * by a month otherwise. getLabel formats the range according to the preset. Only the two dates and
 * the preset name are written to a Parcel, so a restored instance captures a new reference time.
 */
package app.spending

import android.os.Parcel
import android.os.Parcelable
import com.cysarex.R
import com.cysarex.utils.date.BkDateTime

class DateRangeFilter(startDate: BkDateTime, endDate: BkDateTime, filter: DateRangePreset) : Parcelable {

    var startDate: BkDateTime = startDate
        private set

    var endDate: BkDateTime = endDate
        private set

    var filter: DateRangePreset = filter
        private set

    /**
     * Captured once at construction and never updated afterwards; shiftForward compares the end
     * date against it.
     */
    private val now: BkDateTime

    /**
     * Leaves filter unchanged, so later shifts and labels still follow the previous preset.
     */
    fun setRange(startDate: BkDateTime, endDate: BkDateTime) {
        this.startDate = startDate
        this.endDate = endDate
    }

    /**
     * The end is never changed here. Example: with the end on the 15th of a month, MONTH_1 sets
     * the start to the 15th of the previous month, YEAR_1 sets it to the same day a year earlier,
     * and CHOICE keeps the current start.
     */
    fun applyFilter(filter: DateRangePreset) {
        this.startDate = when(filter) {
            DateRangePreset.MONTH_1 -> this.endDate.minusMonths(1)
            DateRangePreset.MONTHS_3 -> this.endDate.minusMonths(2)
            DateRangePreset.YEAR_1 -> this.endDate.minusYears(1)
            DateRangePreset.CHOICE -> this.startDate
        }
        this.filter = filter
    }

    init {
        this.now = BkDateTime.now()
    }

    /**
     * Recomputed from startDate on every read, so it follows setRange, applyFilter and the shifts.
     */
    val dayAfterStart: BkDateTime
        get() = this.startDate.plusDays(1)

    fun getLabel(): String {
        return when(this.filter) {
            DateRangePreset.MONTH_1 -> {
                this.endDate.toString("MMMM YYYY").capitalize()
            }
            DateRangePreset.MONTHS_3 -> {
                "${this.startDate.toString("MMMM YYYY").capitalize()} - ${this.endDate.toString("MMMM YYYY").capitalize()}"
            }
            DateRangePreset.YEAR_1 -> {
                this.endDate.toString("YYYY").capitalize()
            }

            DateRangePreset.CHOICE -> {
                "${this.startDate.toString("dd MMM YYYY").capitalize()} - ${this.endDate.toString("dd MMM YYYY").capitalize()}"
            }

        }
    }

    fun shiftBack() {
        // Both ends move by the same amount, so the range keeps its length; CHOICE and MONTHS_3
        // ranges also step by one month.
        if (this.filter == DateRangePreset.YEAR_1) {
            this.startDate = this.startDate.minusYears(1)
            this.endDate = this.endDate.minusYears(1)
        } else {
            this.startDate = this.startDate.minusMonths(1)
            this.endDate = this.endDate.minusMonths(1)
        }
    }

    fun shiftForward() {
        // Never move a range that already reaches the present into the future
        if (this.endDate < this.now) {
            if (this.filter == DateRangePreset.YEAR_1) {
                this.startDate = this.startDate.plusYears(1)
                this.endDate = this.endDate.plusYears(1)
            } else {
                this.startDate = this.startDate.plusMonths(1)
                this.endDate = this.endDate.plusMonths(1)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel: start, end, then the preset
        // name.
        dest.writeParcelable(startDate, flags)
        dest.writeParcelable(endDate, flags)
        dest.writeString(filter.name)
    }

    enum class DateRangePreset(val titleRes: Int) {
        MONTH_1(R.string.activity_spending_break_down_date_1m),
        MONTHS_3(R.string.activity_spending_break_down_date_3m),
        YEAR_1(R.string.activity_spending_break_down_date_1y),
        CHOICE(R.string.activity_spending_break_down_date_choice)
    }

    class DateRangeCreator: Parcelable.Creator<DateRangeFilter> {
        override fun createFromParcel(source: Parcel): DateRangeFilter {
            // The !! assertions fail if the parcel lacks an entry, and valueOf throws on a preset
            // name that no constant matches.
            return DateRangeFilter(
                source.readParcelable<BkDateTime>(BkDateTime::class.java.classLoader)!!,
                source.readParcelable<BkDateTime>(BkDateTime::class.java.classLoader)!!,
                DateRangePreset.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DateRangeFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeFilter> = DateRangeCreator()
    }

}
