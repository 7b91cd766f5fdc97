/*
 * Immutable value holding a type label, two expense percentages and a monthly figure.
 */
package app.norsara

data class GoalBreakdownOption(
    val type: String,
    val vitalExpensesPercentage: Double,
    val leisureExpensesPercentage: Double,
    val monthlyNorsaRa: Double
)
