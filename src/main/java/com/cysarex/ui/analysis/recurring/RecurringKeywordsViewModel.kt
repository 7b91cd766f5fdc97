/*
 * Loads the transactions that match a list of keywords into observable state, and removes keywords
 * from a category, reporting the result as one-shot events. filterKeywords fills keywordItems.
 * updateKeywords reads the current value of keywordItems for its transaction ids, so it acts on
 * whatever the last filter emitted. Calling it before any filter has emitted sends an empty id
 * list.
 */
package com.cysarex.ui.analysis.recurring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transactions.Transaction
import dashboard.RecurringKeywordDeleteUseCase
import dashboard.RecurringUseCase
import app.billing.MoneyFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.asFlow
import money.Amount

internal class RecurringKeywordsViewModel(
    private val getSubscriptionFrequencyUseCase: RecurringUseCase,
    private val editSubscriptionKeywordsUseCase: RecurringKeywordDeleteUseCase,
    private val currencyFormatter: MoneyFormatter,
) : ViewModel() {

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events
    private val _keywordItems = MutableStateFlow<List<Transaction>>(emptyList())
    val keywordItems: StateFlow<List<Transaction>> = _keywordItems


    internal fun filterKeywords(keywords: List<String>) {
        viewModelScope.launch {
            // an empty keyword list clears the items
            if (keywords.isEmpty()) {
                _keywordItems.emit(emptyList())
                return@launch
            }

            // Each result replaces the whole list. Overlapping calls may finish in any order, and
            // the last to emit wins.
            _keywordItems.emit(getSubscriptionFrequencyUseCase.findByKeywords(keywords))
        }
    }

    internal fun formatAmount(amount: Amount) = currencyFormatter.format(amount)

    /**
     * Returns the Job so a caller can await or cancel the deletion.
     */
    fun updateKeywords(transactionGroupId: Long, keywords: List<String>): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                editSubscriptionKeywordsUseCase.deleteByKeywords(
                    categoryId = transactionGroupId,
                    keywords = keywords,
                    transactionIds = _keywordItems.value.map { it.id },
                ).asFlow().collect {
                    // A result that is neither success nor error emits no event.
                    if (it.isSuccess) {
                        _events.emit(UiEvent.Success)
                    } else if (it.isError) {
                        _events.emit(UiEvent.Failure)
                    }
                }
            }
        }
    }

    internal sealed class UiEvent {
        object Loading : UiEvent()
        object Failure : UiEvent()
        object Success : UiEvent()
    }
}
