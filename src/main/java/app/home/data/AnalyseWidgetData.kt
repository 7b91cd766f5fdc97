/*
 * Holds an amount, its display string and an error flag, and exposes its private instant only as a
 * day-and-month label.
 */
package app.home.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

data class AnalyseWidgetData(
    val amount: Double,
    val amountFormater: String,
    val isShowError: Boolean,
    private val date: Instant
) {

    companion object {
        private val DEFAULT = AnalyseWidgetData(
            amount = 2566.21,
            amountFormater = "2566.21",
            isShowError = true,
            date = Clock.System.now()
        )
    }

    fun getFormattedDate(): String {
        // Converts the instant to epoch milliseconds for java.util.Date, then formats it in the
        // device locale as a two-digit day followed by the full month name; a new formatter is
        // built on each call.
        return SimpleDateFormat("dd MMMM", Locale.getDefault()).format(Date(date.toEpochMilliseconds())) ?: ""
    }

}
