/*
 * Narrows a Realm transaction query by millis, picking the range by currentMonth: the given range
 * for 0, one month later for -1, one month earlier for 1.
 */
package app.transactions3

import com.cysarex.utils.date.BkDateTime
import io.realm.RealmQuery
import kotlin.jvm.JvmStatic
import app.billing.store.Transaction
import org.joda.time.DateTime

object MonthRangeQuery {

    @JvmStatic
    fun filterByMonthRange(
        fromDate: Long,
        toDate: Long,
        query: RealmQuery<Transaction>
    ): RealmQuery<Transaction> {
        // Negative bounds or an invalid query return the query unchanged; otherwise Joda DateTime
        // reads the millis in the default time zone, which sets the month boundaries.
        if(fromDate < 0 || toDate < 0 || !query.isValid) {
            return query
        }

        val newFromDate = BkDateTime(DateTime(fromDate))
        val newToDate = BkDateTime(DateTime(toDate))

        // The shifted bounds go through toStartOfMonth and toEndOfMonth, unlike fromDate and
        // toDate: with from in month M and to in month M+1, currentMonth 1 matches from the start
        // of M-1 to the end of M.
        val fromPreviousDate = newFromDate.minusMonths(1).toStartOfMonth().millis
        val toPreviousDate = newToDate.minusMonths(1).toEndOfMonth().millis
        val fromLastDate = newFromDate.plusMonths(1).toStartOfMonth().millis
        val toLastDate = newToDate.plusMonths(1).toEndOfMonth().millis

        // Each currentMonth offset is matched against the range shifted accordingly
        return query
            .beginGroup()
            .greaterThanOrEqualTo("millis", fromDate)
            .lessThanOrEqualTo("millis", toDate)
            .equalTo("currentMonth", 0)
            .or()
            .greaterThanOrEqualTo("millis", fromLastDate)
            .lessThanOrEqualTo("millis", toLastDate)
            .equalTo("currentMonth", -1)
            .or()
            .greaterThanOrEqualTo("millis", fromPreviousDate)
            .lessThanOrEqualTo("millis", toPreviousDate)
            .equalTo("currentMonth", 1)
            .endGroup()
    }
}
