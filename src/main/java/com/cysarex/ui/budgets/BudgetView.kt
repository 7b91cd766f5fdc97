package com.cysarex.ui.budgets

import budget.Budget
import com.cysarex.data.entity.AccountForSelection

/**
 * What the account selection of a budget is told by its [BudgetCallbacks]: the accounts to list,
 * their counts, the budget once created, and whether saving or creating failed.
 */
interface BudgetView {
    fun onAccountsSaved()

    fun showSaveError()

    fun showBudget(budget: Budget)

    fun showCreateError()

    fun showAccountCounts(creditAccounts: Int, debitAccounts: Int)

    fun onAccountsCounted()

    fun showAccounts(accounts: List<AccountForSelection>)
}
