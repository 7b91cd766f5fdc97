/*
 * Relays between a BudgetCallbacks data source and an optional ScreenCallbacks view. User actions
 * go to data, and each data result is forwarded to the view as one view call. attachView registers
 * the view and attaches this presenter with a category id. detachView drops the view and clears
 * the selection in data. A selectAll flag is kept here and sent to data through setLoading.
 */
package com.cysarex.ui.budgets

import app.limit.ScreenCallbacks
import app.prefs.premium.PremiumStatus
import budget.Budget
import com.cysarex.data.entity.AccountForSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BudgetPresenter(
    private val data: BudgetCallbacks,
    private val premiumAccountHelper: PremiumStatus
) : BankSectionAdapter.SelectionListener, BudgetView {

    override fun onViewAllAccountsClicked() {
        view?.showLoading()
        setAllSelected(true)
    }

    override fun onAccountSelectionChanged(accountId: Long, selected: Boolean, accountName: String) {
        data.updateSelectedAccounts(accountId, accountName, selected)
        view?.onBackClick()

    }

    private var view: ScreenCallbacks? = null
    /**
     * Set only by setAllSelected, and read when accounts are shown and when confirming.
     */
    private var selectAll = false


    fun attachView(view: ScreenCallbacks, categoryId: Long) {
        this.view = view
        data.attach(this, categoryId)
    }

    override fun onAccountsCounted() {
        view?.onDismiss()
    }

    private fun clearSelection() {
        data.refresh()
    }

    private fun selectAllAccounts() {
        data.clearHighlight()

    }

    override fun showSaveError() {
        view?.onLoadMore()
    }

    override fun showBudget(budget: Budget) {
        view?.showFailure(budget)
    }

    fun detachView() {
        view = null
        data.clearSelection()
    }

    override fun showAccounts(accounts: List<AccountForSelection>) {
        // The view is updated on the main dispatcher, using the selectAll value that is current
        // when the coroutine runs.
        CoroutineScope(Dispatchers.Main).launch {
            view?.showItems(accounts, selectAll)
        }
    }

    override fun onAccountsSaved() {
        view?.hideLoading()
         }

    fun confirm() {
        setAllSelected(selectAll)
        // Re-sends the current flag first, then reports a selection update with a zero id, an
        // empty name, false, and a trailing true argument.
        data.updateSelectedAccounts(0, "",false,true)
    }



    fun setAllSelected(value: Boolean) {
        selectAll = value
        data.setLoading(value)
    }

    fun getAccountNames(): Map<Long, String> {
        return data.selectedAccountNames
    }

    override fun showAccountCounts(creditAccounts: Int, debitAccounts: Int) {
        view?.onPageChanged(creditAccounts, debitAccounts)
    }

    override fun showCreateError() {
        view?.onRefresh()
    }

    fun toggleAll(selectAll: Boolean) {
        // Does nothing while data holds no selected account names. Otherwise, false refreshes the
        // data and true clears its highlight.
        if(getAccountNames().isEmpty()){
            return
        }
        if(selectAll.not()){
            clearSelection()

        }else{
            selectAllAccounts()
        }



    }
}
