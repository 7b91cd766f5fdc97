/*
 * Immutable value pairing a breakdown type label with an amount and percentage.
 */
package app.norsara

data class GoalBreakDown(
    val type: String,
    val amount: Double,
    val percentage: Double
)
