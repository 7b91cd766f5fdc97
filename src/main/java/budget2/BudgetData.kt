/*
 * Budget amount with a millisecond time range and covered account and category ids.
 */
package budget2

data class BudgetData(
    val amountValue: Double,
    val startMillis: Long,
    val endMillis: Long,
    val accountIds: List<Long>,
    val categoryIds: List<Long>
)
