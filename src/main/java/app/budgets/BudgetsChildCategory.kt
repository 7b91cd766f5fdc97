/*
 * Holds one child category's identity, look and spending, with the amount kept both as a value and
 * as ready-made text.
 */
package app.budgets

import money.Amount

data class BudgetsChildCategory(
    val id: Long,
    val parentId: Long,
    val name: String,
    val color: String,
    val icon: String,
    val isCustom: Boolean,
    val transactionCount: Int,
    val amountValue: Amount,
    val amountText: String
)
