/*
 * Declares the callbacks a budget view uses to toggle loading, refresh, change or clear account
 * selection and highlight, and bind to a BudgetView with a budget id.
 */
package com.cysarex.ui.budgets

interface BudgetCallbacks {
    fun setLoading(param: Boolean)
    fun refresh()

    /**
     * The default of update = false belongs to this declaration, since Kotlin overrides cannot
     * declare their own defaults.
     */
    fun updateSelectedAccounts(
            limit: Long,
            accountTitle: String,
            addAccount: Boolean,
            update: Boolean = false
    )

    fun clearSelection()

    fun attach(presenter: BudgetView, budgetId: Long)

    fun clearHighlight()

    /**
     * Account titles keyed by account id.
     */
    var selectedAccountNames: MutableMap<Long, String>
}
