package datepicker

/** What MaterialDatePicker lets the user pick. */
enum class DatePickerMode {
    MONTH_AND_YEAR
}
