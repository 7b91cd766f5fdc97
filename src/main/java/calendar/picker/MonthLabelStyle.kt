package calendar.picker

/**
 * How a month cell is labelled: its two-digit number only, or its name with the number; without a
 * style the cell shows the name only.
 */
enum class MonthLabelStyle {
    ONLY_NUMBER,
    BOTH_NUMBER_AND_MONTH,
}
