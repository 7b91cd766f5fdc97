/*
 * Builds user-facing strings from app resources: plain formatted strings, plural strings and a
 * "last updated" label. The label depends on the account coverage and on whether the timestamp is
 * today, yesterday or older. Each coverage level has its own set of string resources, and the time
 * or date is formatted with the system's date settings. All lookups go through the application
 * context.
 */
package app.ui3

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import com.cysarex.R
import com.cysarex.data.entity.AccountsCoverage
import com.cysarex.utils.date.BkDateTime

class ResourceFormatter(
    application: Application,
) {

    /**
     * The application context outlives any screen that uses this formatter.
     */
    private val context: Context = application

    fun getString2(resId: Int, vararg args: Any): String {
        return this.context.getString(resId, *args)
    }

    private fun getPluralString(resId: Int, quantity: Int): String {
        return this.context.getResources().getQuantityString(resId, quantity)
    }

    fun getFormattedPluralString(
        resId: Int,
        quantity: Int,
        vararg args: Any,
    ): String {
        // The quantity picks the plural form, and args then fill its placeholders. In English,
        // quantity 1 selects the "one" form and 3 selects "other". The quantity is not passed as
        // an argument by itself.
        return String.format(getPluralString(resId, quantity), *args)
    }

    fun formatLastUpdated(
        dateTime: BkDateTime,
        refreshStatus: AccountsCoverage,
    ): String {
        // Both the time-only and the numeric-date texts are built up front, although each branch
        // below uses at most one of them.
        val formattedTime = DateUtils.formatDateTime(
            context,
            dateTime.millis,
            DateUtils.FORMAT_SHOW_TIME
        )

        val formattedDateAndTime = DateUtils.formatDateTime(
            context,
            dateTime.millis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
        )

        return when (refreshStatus) {
            // Example: FULL with a timestamp from today gives updated_today_time with only the
            // time. FULL from yesterday gives updated_yesterday with no time. Anything older gives
            // updated_on with the numeric date.
            AccountsCoverage.FULL -> when {
                dateTime.isToday() -> context.getString(R.string.updated_today_time, formattedTime)
                dateTime.isYesterday() -> context.getString(R.string.updated_yesterday)
                else -> context.getString(R.string.updated_on, formattedDateAndTime)
            }

            AccountsCoverage.PARTIAL -> when {
                dateTime.isToday() -> context.getString(R.string.updated_partial_today_time, formattedTime)
                dateTime.isYesterday() -> context.getString(R.string.updated_partial_yesterday)
                else -> context.getString(R.string.updated_partial_on, formattedDateAndTime)
            }

            // NONE has no today case, so a timestamp from today falls to updated_none and shows a
            // date.
            AccountsCoverage.NONE -> when {
                dateTime.isYesterday() -> context.getString(R.string.updated_none_yesterday)
                else -> context.getString(R.string.updated_none, formattedDateAndTime)
            }
        }
    }
}
