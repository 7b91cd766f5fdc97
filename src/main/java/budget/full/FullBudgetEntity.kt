/*
 * Pairs a budget entity with a list of budget limit entities.
 */
package budget.full

import com.cysarex.database.entities.budget.BudgetEntity
import com.cysarex.database.entities.budget.BudgetLimitEntity

data class FullBudgetEntity(
    val budgetEntity: BudgetEntity,
    val limits: List<BudgetLimitEntity>
)
