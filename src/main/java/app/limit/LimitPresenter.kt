/*
 * Connects a LimitStore to an optional LimitView. User actions such as period choice, amount
 * entry, confirm, reload and cancel go to the store, and the remaining public methods push results
 * to the view. Each view call is skipped while no view is attached.
 */
package app.limit

import app.billing.MoneyFormatter
import budget.BudgetLimit

class LimitPresenter(
    private val data: LimitStore,
    private val currencyFormatter: MoneyFormatter
) {
    private var view: LimitView? = null

    fun attach(view: LimitView?, budgetId: Long) {
        // The view is set before load, so any call the store makes back into this presenter while
        // loading already reaches it.
        this.view = view
        data.load(from = this, budgetId = budgetId)
        view?.showLoading()
    }

    fun detach() {
        // The store is cleared first; once the view is dropped, later display calls do nothing.
        data.clear()
        view = null
    }

    fun showIncomeLimit(limit: Long, incomeLimit: BudgetLimit) {
        // The label shows only the income limit's amount formatted by format2, while the details
        // view gets both the raw limit and the whole BudgetLimit.
        view?.setIncomeLabel(currencyFormatter.format2(amount = incomeLimit.amount))
        view?.showIncomeLimitDetails(limit, incomeLimit)
    }

    fun showWarnings(warnings: List<String>?) {
        view?.showWarningList(warnings)
    }

    fun showLimitReached() {
        view?.showLimitReachedMessage()
    }

    fun showCount(count: Int) {
        view?.showCountLabel(count)
    }

    fun selectPeriod(period: Int) {
        data.selectPeriod(position = period)
    }

    fun showEditor() {
        view?.showEditorDialog()
    }

    fun showSelection(index: Int) {
        view?.showSelectedPeriod(index)
    }

    fun setAmount(amount: Double) {
        data.setAmount(amount)
    }

    fun hideDialog() {
        view?.dismissDialog()
    }

    fun confirm() {
        data.confirm()
    }

    fun reload() {
        data.refresh()
    }

    fun cancel() {
        data.cancel()
    }

    fun showSuccess() {
        view?.showSuccessMessage()
    }

    fun showError() {
        view?.showErrorMessage()
    }

    fun hideLoading() {
        view?.hideLoadingIndicator()
    }

    fun showEmpty() {
        view?.showEmptyState()
    }

    fun onResume() {
        view?.refreshView()
    }
}
