/*
 * Combines a domain budget or limit with data the caller has already resolved (accounts, limit
 * infos or a Category) into BudgetInfo and BudgetLimitInfo for display.
 */
package app.mapper

import app.billing.store.Category
import budget.Budget
import budget.BudgetLimit
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.BudgetInfo
import com.cysarex.data.entity.BudgetLimitInfo

class BudgetSummaryMapper {

    /**
     * The budget's own accountsIds and limits are ignored; the passed lists are used as given.
     */
    fun toBudgetSummary(
            budget: Budget,
            budgetLimitInfoList: List<BudgetLimitInfo>,
            accountList: List<Account2>
    ): BudgetInfo =
            BudgetInfo(
                    budget.id,
                    accountList,
                    budgetLimitInfoList,
                    budget.updatedAt,
                    budget.deleted
            )


    fun toBudgetLimitInfo(budgetLimit: BudgetLimit, rCategory: Category) =
            BudgetLimitInfo(
                    budgetLimit.id,
                    budgetLimit.idBudget,
                    rCategory,
                    budgetLimit.amount,
                    budgetLimit.isActive,
                    budgetLimit.lastUpdate
            )


}
