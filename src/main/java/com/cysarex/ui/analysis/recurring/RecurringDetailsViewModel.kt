/*
 * Backs a details screen for one recurring payment. It loads that item's transactions and keywords
 * into read-only state flows and runs delete, end and frequency-change requests. Each request's
 * reactive result is turned into a flow with asFlow and collected on the IO dispatcher. Every
 * successful result is tracked for analytics and then reported as a one-off ViewModelEvent. The
 * state flows hold empty lists and the monthly label until publishItems or loadSubscription is
 * called.
 */
package com.cysarex.ui.analysis.recurring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.period2.PaymentPeriod
import app.transactions.Transaction
import com.cysarex.data.entity.SubscriptionKeyword
import dashboard.GetSubscriptionDetailsUseCase
import dashboard.RecurringDeleteUseCase
import dashboard.RecurringPeriodUseCase
import dashboard.GetTransactionsByIdsUseCase as RecurringRepository
import dashboard.RecurringToggleUseCase
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx3.asFlow
import money.Amount

class RecurringDetailsViewModel(

    private val getTransactionsByIdsUseCase: RecurringRepository,
    private val editSubscriptionFrequencyUseCase: RecurringPeriodUseCase,
    private val deleteSubscriptionUseCase: RecurringDeleteUseCase,
    private val endSubscriptionUseCase: RecurringToggleUseCase,
    private val getSubscriptionDetailsUseCase: GetSubscriptionDetailsUseCase,
    private val currencyFormatter: MoneyFormatter,
    private val tracking: OnboardingTracker,
    private val currencyProvider: CurrencyProvider,
    ) : ViewModel() {

    init {
        // Runs at construction, so the seen event is sent once per ViewModel instance, before any
        // data is loaded.
        trackEvent(AnalyticsEvent.RecurringDetailSeenEvent())
    }

    /**
     * One-shot outcomes sent through events; delete, end and frequency changes each emit their
     * matching object on success.
     */
    sealed class ViewModelEvent {
        object DeletedEvent : ViewModelEvent()
        object OpenedEvent : ViewModelEvent()
        object DismissedEvent : ViewModelEvent()
        object EndedEvent : ViewModelEvent()
        object FrequencyUpdatedEvent : ViewModelEvent()
    }

    fun formatAmount(amount: Amount) = currencyFormatter.format2(amount)

    /**
     * Returns the most recent transaction under DescendingDateComparator. first() throws
     * NoSuchElementException when the item has no transactions.
     */
    fun getLargestItem(subscriptionItem: SubscriptionListItem.SubscriptionItem) =
        subscriptionItem.transactions.sortedWith(DescendingDateComparator()).first()

    /**
     * Orders by date, newest first: second and first are swapped to reverse the natural order.
     * Amounts are never compared.
     */
    class DescendingDateComparator : Comparator<SubscriptionListItem.SubscriptionTransactionsItem> {
        override fun compare(
            first: SubscriptionListItem.SubscriptionTransactionsItem,
            second: SubscriptionListItem.SubscriptionTransactionsItem
        ) = compareValues(second.date, first.date)
    }

    /**
     * Has no replay and no buffer, so an event emitted while nothing collects events is lost, and
     * emit suspends until current collectors take it.
     */
    private val eventChannel = MutableSharedFlow<ViewModelEvent>()
    val events: SharedFlow<ViewModelEvent> = eventChannel

    /**
     * A StateFlow keeps only the latest list and skips a value equal to the current one.
     */
    private val itemsState = MutableStateFlow<List<Transaction>>(emptyList())
    val items: StateFlow<List<Transaction>> = itemsState

    /**
     * Starts at the monthly label id; publishItems later writes the item's period and
     * editFrequency writes the new period's labelResId.
     */
    private val periodMonthsState = MutableStateFlow(PaymentPeriod.Frequency.MONTHLY.labelResId)
    val periodMonths: StateFlow<Int> = periodMonthsState

    private val subscriptionsState = MutableStateFlow<List<SubscriptionKeyword>>(emptyList())
    val subscriptions: StateFlow<List<SubscriptionKeyword>> = subscriptionsState

    private fun trackEvent(event: AnalyticsEvent): Disposable {
        return tracking.trackAndObserve(event)
    }

    /**
     * Ids are collected before launching; for transactions with ids 5 and 9, findByIds receives
     * [5, 9]. The period is emitted first, so it is already set while the lookup is still pending.
     */
    fun publishItems(subscriptionItem: SubscriptionListItem.SubscriptionItem) {
        val ids = subscriptionItem.transactions.map {
            it.id
        }
        viewModelScope.launch {
            periodMonthsState.emit(subscriptionItem.period)
            itemsState.emit(getTransactionsByIdsUseCase.findByIds(ids))
        }
    }

    fun loadSubscription(subscriptionId: Long) {
        viewModelScope.launch {
            val details = getSubscriptionDetailsUseCase.findRecurringById(subscriptionId)
            // Both a missing record and null keywords become an empty list, so the screen clears
            // its keywords instead of failing.
            val keywords = details?.keywords ?: emptyList()
            subscriptionsState.emit(keywords)
        }
    }

    /**
     * Returns the Job so the caller can wait on or cancel the request. Results without isSuccess
     * emit nothing. Each success result from the source triggers tracking and a DeletedEvent, so
     * two successes would send two events.
     */
    fun deleteSubscription(subscriptionId: Long, accountId: Long): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Tracking and emitting both run on the IO dispatcher inside the collect block.
                deleteSubscriptionUseCase.delete(subscriptionId, accountId)
                    .asFlow()
                    .collect { resource ->
                        if (resource.isSuccess) {
                            trackEvent(AnalyticsEvent.RecurringDeletedEvent())
                            eventChannel.emit(ViewModelEvent.DeletedEvent)
                        }
                    }
            }
        }
    }

    /**
     * Same flow as deleteSubscription, but calls toggle and reports EndedEvent on each success.
     */
    fun endSubscription(subscriptionId: Long, accountId: Long): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                endSubscriptionUseCase.toggle(subscriptionId, accountId)
                    .asFlow()
                    .collect { resource ->
                        if (resource.isSuccess) {
                            trackEvent(AnalyticsEvent.RecurringStoppedEvent())
                            eventChannel.emit(ViewModelEvent.EndedEvent)
                        }
                    }
            }
        }
    }

    /**
     * On success, periodMonths is updated before FrequencyUpdatedEvent is emitted.
     */
    fun editFrequency(subscriptionId: Long, accountId: Long, period: PaymentPeriod): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                editSubscriptionFrequencyUseCase.changePeriod(subscriptionId, accountId, period)
                    .asFlow()
                    .collect { resource ->
                        if (resource.isSuccess) {
                            trackEvent(AnalyticsEvent.RecurringFrequencyChangedEvent())
                            // Setting the state first means a collector reacting to the event
                            // already reads the new label.
                            periodMonthsState.emit(period.labelResId)
                            eventChannel.emit(ViewModelEvent.FrequencyUpdatedEvent)
                        }
                    }
            }
        }
    }
}
