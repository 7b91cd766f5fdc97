/*
 * Reformats typed text into a digits-and-slashes date shaped like dd/mm/yyyy and colours
 * out-of-range parts red. onTextChanged derives the formatted string and stores it in current.
 * afterTextChanged then replaces the editable's whole content with current and applies the red
 * spans. isEditing blocks the nested callbacks that this rewrite triggers.
 */
package app.res.styles

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.views.CashbackRepository
import java.util.Calendar
import java.util.Locale

class DateTextWatcher(private val context: Context) : CashbackRepository() {

    /**
     * Holds the last formatted text, and stays null until the first change.
     */
    private var current: String? = null
    private var isEditing = false

    companion object {
        private const val MAX_DIGITS = 8
        private val dayRange = 1..31
        private val monthRange = 1..12
        /**
         * The upper bound is the calendar year at the time the companion is first loaded, so it
         * stays fixed for the rest of the process.
         */
        private val yearRange = 1900..Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * The span offsets match the output of formatDate: the day sits at 0..2, the month after the
     * first slash at 3..5, and the year after the second slash at 6..10.
     */
    private fun checkAndMarkInvalidParts(editable: Editable) {
        val invalidDay = !isDayValid(current)
        val invalidMonth = !isMonthValid(current)
        val invalidYear = !isYearValid(current)
        if (invalidDay)
            editable.setSpan(createRedSpan(), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (invalidMonth)
            editable.setSpan(createRedSpan(), 3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (invalidYear)
            editable.setSpan(createRedSpan(), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun createRedSpan() = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.error))

    /**
     * A segment that isn't fully typed counts as valid, so nothing turns red while the user is
     * still typing it. For example, "45/1" marks the day, because 45 is outside 1..31, but not the
     * month. toInt cannot fail here because formatDate leaves only digits at these positions.
     */
    private fun isDayValid(input: String?): Boolean =
        input?.takeIf { it.length >= 2 }?.substring(0, 2)?.toInt()?.let { it in dayRange } ?: true

    private fun isMonthValid(input: String?): Boolean =
        input?.takeIf { it.length >= 5 }?.substring(3, 5)?.toInt()?.let { it in monthRange } ?: true

    private fun isYearValid(input: String?): Boolean =
        input?.takeIf { it.length >= 10 }?.substring(6, 10)?.toInt()?.let { it in yearRange } ?: true

    override fun afterTextChanged(editable: Editable) {
        // Rewriting the editable fires the callbacks again, and this flag makes those nested calls
        // return early.
        if (isEditing) return
        isEditing = true
        editable.clear()
        editable.insert(0, current)
        checkAndMarkInvalidParts(editable)
        isEditing = false
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // Text equal to current is the echo of this class's own rewrite, so it is skipped.
        if (text.toString() == current || isEditing) return
        current = formatDate(text.toString())
    }

    // Keeps at most 8 digits and inserts slashes after the day and the month
    private fun formatDate(text: String): String {
        // Slashes are stripped along with every other non-digit character and are reinserted
        // below.
        val digits = text.replace("\\D".toRegex(), "")
        val cutDigits = if (digits.length > MAX_DIGITS) digits.substring(0, MAX_DIGITS) else digits
        val representation = cutDigits.length

        // For example, "250319" becomes "25/03/19", "250" becomes "25/0" and "25" stays "25". Any
        // digit after the eighth is dropped.
        return when {
            representation > 4 -> {
                String.format(
                    Locale.getDefault(),
                    "%s/%s/%s",
                    cutDigits.substring(0, 2),
                    cutDigits.substring(2, 4),
                    cutDigits.substring(4)
                )
            }
            representation > 2 -> {
                String.format(
                    Locale.getDefault(),
                    "%s/%s",
                    cutDigits.substring(0, 2),
                    cutDigits.substring(2)
                )
            }
            else -> {
                String.format(Locale.getDefault(), "%s", cutDigits)
            }
        }
    }
}
