/*
 * Adapts picker callbacks to lambdas. A picked date goes out as yyyy-MM-dd in Locale.US and is
 * followed by onDismiss, while a cancel only dismisses.
 */
package app.ui2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import datepicker.DatePickerListener

class DateSelectionListener(
    private val onDateSelected: (String) -> Unit,
    private val onDismiss: () -> Unit
) : DatePickerListener {
    override fun onDatePicked(date: Date) {
        val dateFormat: DateFormat =
            SimpleDateFormat("yyyy-MM-dd", Locale.US)
        onDateSelected(dateFormat.format(date))
        onDismiss()
    }

    override fun onCanceled() {
        onDismiss()
    }
}
