package com.cysarex.ui.budgets

/**
 * Actions a budget screen can ask of its owner: loading state, refresh, account selection and
 * category highlighting.
 */
interface BudgetCallbacks {
    fun setLoading(param: Boolean)
    fun refresh()

    fun updateSelectedAccounts(
            limit: Long,
            accountTitle: String,
            addAccount: Boolean,
            update: Boolean = false
    )

    fun clearSelection()

    fun highlightCategory(highlight: BudgetItem, budgetId: Long)

    fun clearHighlight()

    /**
     * Returns account titles keyed by account id.
     */
    fun getAccountNames(): Map<Long, String>
}
