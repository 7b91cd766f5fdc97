/*
 * Bundles an amount, a Joda interval, and account and excluded parent-category ids. The start and
 * end millis are read from the interval on each access.
 */
package app.budget

import money.Amount
import org.joda.time.Interval

data class OverBudgetParameters(
    val amount: Amount,
    val interval: Interval,
    val accountIds: LongArray,
    val excludeParentCategories: LongArray
) {
    val endMillis get() = interval.endMillis
    val startMillis get() = interval.startMillis
}
