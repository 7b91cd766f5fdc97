/*
 * Holds a budget's account ids, per-category limits, deletion flag and update time.
 */
package budget

import kotlinx.datetime.Instant

data class Budget(
    val id: Long,
    val accountsIds: List<Long>,
    val updatedAt: Instant,
    val deleted: Boolean,
    val budgetLimit: List<BudgetLimit>,
)
