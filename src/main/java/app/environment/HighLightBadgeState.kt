/*
 * Wraps the analysis highlight flag; highlighted is fixed from it at construction.
 */
package app.environment

data class HighLightBadgeState(
    val analysis: Boolean = false
) {
    val highlighted: Boolean = analysis
}
