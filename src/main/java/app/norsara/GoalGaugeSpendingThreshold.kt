/*
 * Immutable pair of an integer level and its Double upper bound.
 */
package app.norsara

data class GoalGaugeSpendingThreshold(
    val level: Int,
    val upperBound: Double
)
