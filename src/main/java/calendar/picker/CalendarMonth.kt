package calendar.picker

/**
 * One month offered by the month picker, shown and matched by its name.
 */
data class CalendarMonth(val name: String)
