package unnamed

/**
 * A month label ("mars 2024") as the screens show it, with its first letter in title case.
 */
object MonthFormatter {
    fun format(month: String): String = month.capitalizeFirst()
}
