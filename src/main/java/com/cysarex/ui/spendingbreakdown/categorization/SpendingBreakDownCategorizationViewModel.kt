/*
 * Shows the spending breakdown for a fixed date range and its list of other-category transactions,
 * and lets the user set an expense type on one of them. On creation it subscribes to the
 * highlights source for the range, and each emission updates both state flows. Each click records
 * a transaction id and restarts the subscription, so clicked transactions move to the end of the
 * list.
 */
package com.cysarex.ui.spendingbreakdown.categorization

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.transactionedit.EditTransactionUseCase
import app.spending.DateRangeFilter
import app.transactions.ExpenseType
import app.transactions.Transaction
import com.cysarex.data.entity.SpendingBreakDown
import com.cysarex.utils.date.BkDateTime
import dashboard.HighlightsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class SpendingBreakDownCategorizationViewModel(
    private val filterDate: DateRangeFilter,
    private val updateDetailInteractor: EditTransactionUseCase,
    private val widgetUseCase: HighlightsViewModel,
    private val tracking: OnboardingTracker
) : ViewModel() {

    private val _transactionsState: MutableStateFlow<List<Transaction>> =
        MutableStateFlow(emptyList())
    val transactionsState: MutableStateFlow<List<Transaction>> = _transactionsState

    private val _breakdownState: MutableStateFlow<SpendingBreakDown?> = MutableStateFlow(null)
    val breakdownState: MutableStateFlow<SpendingBreakDown?> = _breakdownState

    val startDate: BkDateTime get() = filterDate.startDate
    val endDate: BkDateTime get() = filterDate.endDate

    private var selectedIds = mutableListOf<Long>()

    private var observeJob: Job? = null

    init {
        observeTransactions()
    }

    private fun observeTransactions() {
        // Cancelling the previous job keeps a single collector writing to the flows after each
        // restart.
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            widgetUseCase.observeTransactionsBetween(
                startDate.millis,
                endDate.millis
            ).collect {
                _breakdownState.emit(it)
                // Already selected transactions are moved to the end
                _transactionsState.emit(
                    it.otherCategoryList.sortedBy {
                        selectedIds.contains(
                            it.id
                        )
                    })
            }
        }
    }

    fun onTransactionClicked(transaction: Transaction) {
        viewModelScope.launch {
            selectedIds.add(transaction.id)
            // Once every shown id has been clicked, the selection clears and the original order
            // returns; an empty list also clears it on any click.
            if (selectedIds.containsAll(_transactionsState.value.map { it.id })) {
                selectedIds = mutableListOf()
            }
            // The new order only appears when the restarted subscription emits again.
            withContext(Dispatchers.Main) { observeTransactions() }
        }
    }

    fun changeExpenseType(expenseType: ExpenseType, transaction: Transaction) {
        tracking.trackAndObserve(
            AnalyticsEvent.TransactionSpendingBreakdownAssociated(
                expenseType.label
            )
        )
        viewModelScope.launch {
            // The empty collect only runs the edit flow; its values are dropped.
            updateDetailInteractor.editTransactionsSingle(
                listOf(transaction.id),
                expenseType,
            ).collect {}
        }
    }
}
