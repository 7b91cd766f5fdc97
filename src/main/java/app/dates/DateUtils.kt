package app.dates

import org.joda.time.DateTime
import org.joda.time.LocalDate

fun LocalDate.startOfMonth(): DateTime {
    // The result is one millisecond before the DateTime built by the preceding calls.
    return this.toDateTimeAtStartOfDay().plusDays(1).minusMillis(1)
}
