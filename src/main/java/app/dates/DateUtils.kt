package app.dates

import org.joda.time.DateTime
import org.joda.time.LocalDate

fun LocalDate.startOfMonth(): DateTime {
    // The start of the first day of this date's month, in the default time zone.
    return this.withDayOfMonth(1).toDateTimeAtStartOfDay()
}
