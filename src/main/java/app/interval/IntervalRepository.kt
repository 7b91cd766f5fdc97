/*
 * Stores the selected Period as an interval row holding its type name and its start and end
 * millis, then rebuilds a Period from that row, returning null when none has been saved.
 */
package app.interval

import app.database.dao.BkIntervalDao
import app.period.Period
import app.period.Period.Custom
import app.period.Period.Month
import app.period.Period.PeriodType
import app.period.Period.Quarter
import app.period.Period.Year
import com.cysarex.database.entities.BkIntervalEntity
import org.joda.time.DateTime
import org.joda.time.YearMonth

class IntervalRepository
(private val dao: BkIntervalDao) {

  suspend fun loadPeriod(): Period? {
    val interval = dao.getInterval() ?: return null
    // valueOf throws IllegalArgumentException if the stored type string matches no PeriodType
    // name.
    val periodType = PeriodType.valueOf(interval.type)
    val startDate = DateTime(interval.startMillis)
    val endDate = DateTime(interval.endMillis)
    return when (periodType) {
      PeriodType.MONTH -> Month(YearMonth(startDate))
      // Quarter is rebuilt from the month of the end date, while Month uses the start date and
      // Year keeps only the start year.
      PeriodType.QUARTER -> Quarter(YearMonth(endDate))
      PeriodType.YEAR -> Year(startDate.year)
      PeriodType.CUSTOM -> Custom(startDate, endDate)
    }
  }

  suspend fun saveInterval(period: Period) {
    dao.upsertAll(
        BkIntervalEntity(
            type = period.type.name,
            startMillis = period.start.millis,
            endMillis = period.end.millis
        )
    )
  }
}
