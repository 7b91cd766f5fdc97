/*
 * Loads the spending summary for one expense type over a mutable date range and exposes it, with
 * the period's label, as state flows. Each call to loadSummary cancels the running collector and
 * starts a new one. The public period methods change filterDate in place and then reload. The
 * first summary for any type except OTHER sends one analytics event for the ViewModel's whole
 * lifetime.
 */
package com.cysarex.ui.spendingbreakdown.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.spending.DateRangeFilter
import app.transactions.ExpenseType
import com.cysarex.data.entity.SpendingBreakDown
import com.cysarex.utils.date.BkDateTime
import dashboard.HighlightsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SpendingBreakDownDetailViewModel(
    val expenseType: ExpenseType,
    val filterDate: DateRangeFilter,
    private val widgetUseCase: HighlightsViewModel,
    private val tracking: OnboardingTracker
) : ViewModel() {

    val summary = MutableStateFlow<SpendingBreakDown?>(null)
    val periodLabel = MutableStateFlow("")

    /**
     * Never reset, so later reloads don't track again; for OTHER no event is built and this stays
     * true.
     */
    private var firstEmission = true

    /**
     * Read through filterDate on each access, so it follows later shifts and presets.
     */
    val startDate: BkDateTime
        get() = filterDate.startDate

    val endDate: BkDateTime
        get() = filterDate.endDate

    // Declared before init: an initializer placed after it would run after loadSummary() and
    // reset the first job to null, so the first collector could never be cancelled.
    private var summaryJob: Job? = null

    init {
        loadSummary()
    }

    private fun loadSummary() {
        // Without cancelling, the old range's collector would keep emitting into summary alongside
        // the new one.
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch {
            // Read inside the new job, after the caller has changed filterDate, so the label
            // matches the range being queried.
            periodLabel.emit(filterDate.getLabel())

            widgetUseCase.observeTransactionsBetween(
                start = filterDate.startDate.millis,
                end = filterDate.endDate.millis,
            ).collect { value ->
                val event =
                    when (expenseType) {
                        // The percentage comes from the same emission that is then published to
                        // summary.
                        ExpenseType.ESSENTIAL -> AnalyticsEvent.EssentialSpendingDetailOpen(value.getEssentialPercent())
                        ExpenseType.PLEASURE -> AnalyticsEvent.PleasureSpendingDetailOpenEvent(value.getPleasurePercent())
                        ExpenseType.SAVING -> AnalyticsEvent.SavingsSpendingDetailOpenEvent(value.getSavingPercent())
                        ExpenseType.EXTRA -> AnalyticsEvent.ExtraSpendingDetailOpen(value.getExtraPercent())
                        ExpenseType.OTHER -> null
                    }
                // The detail view is tracked only once, on the first loaded summary
                if (event != null && firstEmission) {
                    tracking.trackAndObserve(event)
                    firstEmission = false
                }
                summary.emit(value)
            }
        }
    }

    /**
     * The filter must change before loadSummary, which reads start and end when it launches.
     */
    fun applyFilter(filterEnum: DateRangeFilter.DateRangePreset) {
        filterDate.applyFilter(filterEnum)
        loadSummary()
    }

    fun selectPreviousPeriod() {
        filterDate.shiftBack()
        loadSummary()
    }

    fun selectNextPeriod() {
        filterDate.shiftForward()
        loadSummary()
    }

    fun selectCustomDate(date: Pair<BkDateTime, BkDateTime>) {
        filterDate.setRange(date.first, date.second)
        filterDate.applyFilter(DateRangeFilter.DateRangePreset.CHOICE)
        loadSummary()
    }
}
