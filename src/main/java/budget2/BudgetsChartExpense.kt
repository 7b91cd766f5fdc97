/*
 * One chart point: an expense amount on a zone-less Joda calendar date.
 */
package budget2

import org.joda.time.LocalDate

data class BudgetsChartExpense(
    val date: LocalDate,
    val amount: Double
)
