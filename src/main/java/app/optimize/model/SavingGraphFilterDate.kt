package app.optimize.model

import org.joda.time.DateTime

class SavingGraphFilterDate(val dateInterval: DateInterval = DateInterval()) {

    // Moves the interval in the given direction for the chosen period, then records the period as the filter.
    fun navigate(savingDateNavigationType: NavigationType, filter: Period): SavingGraphFilterDate{
        // Works on a copy, so the receiver keeps its dates and the result differs from it.
        val dateInterval = this.dateInterval.copy()
        when(filter){
            Period.MONTH_1 -> {
                if(savingDateNavigationType == NavigationType.TO_PREVIOUS){
                    // endDate is computed before startDate is replaced, because it is derived from
                    // the old startDate.
                    dateInterval.endDate = dateInterval.startDate.withTimeAtStartOfDay().minusMillis(1)
                    dateInterval.startDate = dateInterval.startDate.minusMonths(1)
                }else if(savingDateNavigationType == NavigationType.TO_NEXT){
                    dateInterval.startDate = dateInterval.startDate.plusMonths(1)
                    // This reads the startDate already reassigned on the line above, not the
                    // original one.
                    dateInterval.endDate = dateInterval.startDate.plusMonths(1).minusMillis(1)
                }
            }

            Period.MONTHS_3 -> {
                if(savingDateNavigationType == NavigationType.TO_PREVIOUS){
                    dateInterval.endDate =  dateInterval.startDate.withTimeAtStartOfDay().minusMillis(1)
                    dateInterval.startDate = dateInterval.startDate.minusMonths(3)
                }else if(savingDateNavigationType == NavigationType.TO_NEXT){
                    // The next window starts from the old endDate, so it is assigned before
                    // endDate is replaced.
                    dateInterval.startDate = dateInterval.endDate.plusMillis(1)
                    dateInterval.endDate = dateInterval.startDate.plusMonths(3).withTimeAtStartOfDay().minusMillis(1)
                }else{
                    // CURRENT moves only startDate here, and endDate is left as it was.
                    dateInterval.startDate = dateInterval.startDate.minusMonths(2)
                }
            }

            Period.YEAR_1 -> {
                if(savingDateNavigationType == NavigationType.TO_PREVIOUS){
                    dateInterval.startDate = dateInterval.startDate.minusYears(1)
                    dateInterval.endDate = dateInterval.endDate.minusYears(1)
                }else if(savingDateNavigationType == NavigationType.TO_NEXT){
                    dateInterval.startDate = dateInterval.startDate.plusYears(1)
                    dateInterval.endDate = dateInterval.endDate.plusYears(1)
                }else{
                    // CURRENT moves only startDate here, and endDate is left as it was.
                    dateInterval.startDate = dateInterval.startDate.minusMonths(11)
                }
            }

            // A custom range is never shifted; only the filter is recorded for it.
            Period.PERSONALIZED -> {}
        }

        dateInterval.filter = filter

        // The returned wrapper holds the new copy, so it differs from the receiver when the dates
        // or the filter changed.
        return SavingGraphFilterDate(dateInterval)
    }

    fun withCustomRange(start: DateTime, end: DateTime): SavingGraphFilterDate {
        // Like navigate, this copies the interval, so the receiver's dates stay unchanged.
        return SavingGraphFilterDate(
            dateInterval = dateInterval.copy(
                startDate = start,
                endDate = end
            )
        )
    }

    enum class NavigationType{
        CURRENT,
        TO_PREVIOUS,
        TO_NEXT
    }

    enum class Period{
        MONTH_1,
        MONTHS_3,
        YEAR_1,
        PERSONALIZED
    }

    /**
     * navigate mutates only its own copy. Both dates default to the same instant.
     */
    data class DateInterval(var startDate: DateTime = DateTime.now(),
                            var endDate: DateTime = DateTime.now(),
                            var filter: Period = Period.MONTH_1) {
        override fun toString(): String {
            return "SavingGraphDateInterval(startDate=$startDate, endDate=$endDate, filter=$filter)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavingGraphFilterDate) return false

        if (dateInterval != other.dateInterval) return false

        return true
    }

    override fun hashCode(): Int {
        return dateInterval.hashCode()
    }

    override fun toString(): String {
        return "SavingGraphFilterDate(dateInterval=$dateInterval)"
    }


}
