/*
 * Converts budgets and their limits between network JSON, database entities and domain objects.
 * The database form is a FullBudgetEntity that pairs a BudgetEntity with its limit entities. Each
 * budget-level method builds the parent and runs the limit list, in order, through the matching
 * limit-level method. Limit amounts are plain values in JSON and entities; only the domain
 * BudgetLimit holds an Amount, and that Amount's currency always comes from the CurrencyProvider's
 * default.
 */
package app.mapper

import app.billing.CurrencyProvider
import budget.Budget
import budget.BudgetLimit
import budget.full.FullBudgetEntity
import com.cysarex.database.entities.budget.BudgetEntity
import com.cysarex.database.entities.budget.BudgetLimitEntity
import com.cyrotia.network.dto.budget.BudgetJson
import com.cyrotia.network.dto.budget.BudgetLimitJson
import money.Amount

class BudgetMapper(private val currencyProvider: CurrencyProvider) {

    fun toBudgetFromFullEntity(fullBudgetEntity: FullBudgetEntity) =
            Budget(
                    fullBudgetEntity.budgetEntity.id,
                    fullBudgetEntity.budgetEntity.accountsIds,
                    fullBudgetEntity.budgetEntity.updatedAt,
                    fullBudgetEntity.budgetEntity.deleted,
                    fullBudgetEntity.limits.map(::toBudgetLimitFromEntity)
            )

    /**
     * The entity carries no currency, so the default currency is read at call time; a limit saved
     * under another currency comes back labelled with the current default.
     */
    fun toBudgetLimitFromEntity(budgetLimitEntity: BudgetLimitEntity) =
            BudgetLimit(
                    budgetLimitEntity.id,
                    budgetLimitEntity.budgetId,
                    budgetLimitEntity.categoryId,
                    Amount(budgetLimitEntity.amount, currencyProvider.defaultCurrency()),
                    budgetLimitEntity.isActive,
                    budgetLimitEntity.lastUpdate
            )


    fun toBudgetFromJson(json: BudgetJson)=
    Budget(
            json.id,
            json.accountIds,
            json.updatedAt,
            json.deleted,
            json.limits.map{ toBudgetLimitFromJson(it)}
    )

    fun toBudgetLimitFromJson(json: BudgetLimitJson) = BudgetLimit(
            json.id,
            json.budgetId,
            json.categoryId,
            Amount(json.amount, currencyProvider.defaultCurrency()),
            json.active,
            json.updatedAt
    )

    /**
     * The raw amount is copied straight through, with no Amount or currency involved.
     */
    fun toBudgetLimitEntityFromJson(json: BudgetLimitJson) = BudgetLimitEntity(
            json.id,
            json.budgetId,
            json.categoryId,
            json.amount,
            json.active,
            json.updatedAt
    )

    fun toFullBudgetEntityFromJson(json: BudgetJson) = FullBudgetEntity(
            BudgetEntity(
                    json.id,
                    json.accountIds,
                    json.updatedAt,
                    json.deleted
            ),
            json.limits.map(::toBudgetLimitEntityFromJson)
    )


    /**
     * Only amountValue is kept, so the Amount's currency is dropped on save; read back through
     * toBudgetLimitFromEntity, the limit takes the default currency.
     */
    fun toBudgetLimitEntityFromModel(budgetLimit: BudgetLimit) = BudgetLimitEntity(
            budgetLimit.id,
            budgetLimit.idBudget,
            budgetLimit.categoryId,
            budgetLimit.amount.amountValue,
            budgetLimit.isActive,
            budgetLimit.lastUpdate
    )


    fun toFullBudgetEntityFromModel(budget: Budget) = FullBudgetEntity(
            BudgetEntity(
                budget.id, budget.accountsIds, budget.updatedAt, budget.deleted
            ),
            budget.budgetLimit.map(::toBudgetLimitEntityFromModel)
    )
}
