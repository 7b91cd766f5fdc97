/*
 * Coach badge counts; a badge counts as present only when its count is above zero.
 */
package app.environment

data class BadgesState(
    val opportunity: Int = 0,
    val growth: Int = 0
) {
    val hasOpportunity: Boolean = opportunity > 0
    val hasGrowth: Boolean = growth > 0
}
