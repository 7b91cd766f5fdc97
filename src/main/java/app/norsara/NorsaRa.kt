/*
 * Immutable aggregate of monthly income, goal type, two GoalBreakDown lists and gauge thresholds.
 */
package app.norsara

data class NorsaRa(
    val monthlyIncome: Double,
    val goalType: String,
    val goalBreakDownList: List<GoalBreakDown>,
    val goalBreakDownPercentageList: List<GoalBreakDown>,
    val goalGaugeSpendingThresholds: List<GoalGaugeSpendingThreshold>
)
