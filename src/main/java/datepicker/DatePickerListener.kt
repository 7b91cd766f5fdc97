package datepicker

import java.util.Date

/** What MaterialDatePicker reports: the picked date, or that the user cancelled. */
interface DatePickerListener {
    fun onDatePicked(date: Date)

    fun onCanceled()
}
