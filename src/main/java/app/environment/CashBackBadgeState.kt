/*
 * Wraps the cashback badge flag; visible is fixed from it at construction.
 */
package app.environment

data class CashBackBadgeState(
    val cashbackBadge: Boolean = false
) {
    val visible: Boolean = cashbackBadge
}
