/*
 * Holds the header's selected analysis period and its tab and date-picker flags in a state flow
 * that the UI observes. The select, custom-range and reset methods update that state and then save
 * the current interval through the repository in a new coroutine. A coroutine started at
 * construction turns each state into its interval through IntervalFlow and IntervalMapCollector,
 * skips repeated intervals, and passes each remaining interval to trackInterval. The first
 * interval is only marked as seen, so only later changes reach the onboarding tracker.
 */
package com.cysarex.ui.headerDate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.interval.IntervalRepository
import app.period.Period
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.YearMonth

class HeaderDateViewModel(
    private val loadFromStorage: Boolean,
    private val storageHelper: IntervalRepository,
    private val tracking: OnboardingTracker
) : ViewModel() {
    companion object
    /**
     * Becomes true after the first collected interval and is never reset, so at most one interval
     * per view model goes untracked.
     */
    private var analyticsSent = false
    data class HeaderDateState(
        val interval: Period = Period.default,
        val showTabs: Boolean = false,
        val showDatePicker: Boolean = false,
    )

    val intervalTypes = Period.PeriodType.values()

    val _state = MutableStateFlow(HeaderDateState())
    val stateFlow = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Changes that only flip showTabs or showDatePicker give the same interval, and
            // distinctUntilChanged keeps them from producing analytics events; collection lasts
            // until viewModelScope is cancelled.
            IntervalFlow(_state).distinctUntilChanged().collect(DateIntervalCollector())
        }
    }

    private inner class DateIntervalCollector : FlowCollector<Period> {
        override suspend fun emit(value: Period) {
            trackInterval(value)
        }
    }

    /**
     * A null result leaves the state untouched; a stored period replaces the interval in state,
     * which the init collector then tracks, but it is not saved again.
     */
    private suspend fun fetchStoredInterval(): Period? {
        return storageHelper.loadPeriod()?.also { storedInterval ->
            _state.update { it.copy(interval = storedInterval) }
        }
    }

    suspend fun getCurrentInterval(): Period? {
        // With loadFromStorage false this returns the in-memory interval and is never null.
        return if (loadFromStorage) fetchStoredInterval() else _state.value.interval
    }

    private fun persistInterval() {
        // Each call launches its own save coroutine, so quick successive changes start separate
        // saves.
        viewModelScope.launch {
            storageHelper.saveInterval(_state.value.interval)
        }
    }

    private fun trackInterval(interval: Period) {
        val now = YearMonth()

        val monthsOffset: Int
        val eventName: String

        when (interval) {
            is Period.Month -> {
                val month = interval.yearMonth
                // Signed month distance from the current month, e.g. viewing November from
                // February of the next year gives -1 * 12 + (11 - 2) = -3.
                monthsOffset = (month.year - now.year) * 12 + (month.monthOfYear - now.monthOfYear)
                eventName = "monthly"
            }

            is Period.Custom -> {
                monthsOffset = 0
                eventName = "custom"
            }

            is Period.Quarter -> {
                val start = interval.yearMonth
                // Signed count of quarters between the quarter's start and the current quarter,
                // e.g. the next quarter gives 1 and the previous one gives -1.
                monthsOffset = (start.year - now.year) * 4 +
                    (start.monthOfYear - 1) / 3 - (now.monthOfYear - 1) / 3
                eventName = "3 months"
            }

            is Period.Year -> {
                val year = interval.year
                // Whole years only, e.g. the previous year gives -1.
                monthsOffset = year - now.year
                eventName = "1 year"
            }
        }
        // The first emitted interval is the initial state and is not tracked.
        if(analyticsSent) {
            // Positive offsets get an explicit plus ("p+2"), zero gives "p0" and negatives keep
            // their own sign ("p-3"); custom ranges always report "p0".
            val property = when {
                monthsOffset > 0 -> "p+$monthsOffset"
                else -> "p$monthsOffset"
            }
            tracking.trackAndObserve(AnalyticsEvent.AnalysisPeriodClickedEvent(eventName, property))
        }
        analyticsSent = true
    }

    /**
     * Hides both panels and saves the current interval without changing it.
     */
    fun resetInterval() {
        _state.update { it.copy(showTabs = false, showDatePicker = false) }
        persistInterval()
    }

    fun setCustomRange(startMillis: Long?, endMillis: Long?) {
        // Both ends must be present and start must be strictly before end; any other input leaves
        // the state unchanged and saves nothing.
        if (startMillis != null && endMillis != null && startMillis <= endMillis && startMillis != endMillis) {
            val newInterval = Period.Custom(
                DateTime(startMillis),
                DateTime(endMillis),
            )
            _state.update { it.copy(interval = newInterval) }
            persistInterval()
        }
    }

    fun selectNextInterval(): Period {
        val nextInterval = _state.value.interval.next()
        _state.update { it.copy(interval = nextInterval) }
        persistInterval()
        return nextInterval
    }

    fun selectPreviousInterval(): Period {
        val previousInterval = _state.value.interval.previous()
        _state.update { it.copy(interval = previousInterval) }
        persistInterval()
        return previousInterval
    }

    fun selectIntervalType(type: Period.PeriodType): Period {
        val newInterval = when (type) {
            // Switching to custom keeps the current interval's start and end as the initial range.
            Period.PeriodType.CUSTOM -> Period.Custom(_state.value.interval.start, _state.value.interval.end)
            Period.PeriodType.MONTH -> Period.Month()
            Period.PeriodType.QUARTER -> Period.Quarter()
            Period.PeriodType.YEAR -> Period.Year()
        }
        // The date picker opens only when the new interval is custom.
        _state.update {
            it.copy(
                interval = newInterval,
                showDatePicker = newInterval is Period.Custom
            )
        }
        persistInterval()
        return newInterval
    }

    fun toggleDatePicker() {
        // Flips the tabs, and shows the date picker only if the current interval is custom;
        // nothing is saved because the interval does not change.
        _state.update {
            it.copy(
                showTabs = !it.showTabs,
                showDatePicker = it.interval is Period.Custom
            )
        }
    }
}

/**
 * Behaves like mapping the state flow to its interval: each upstream state is forwarded downstream
 * as only its interval.
 */
private class IntervalFlow(
    private val upstream: Flow<HeaderDateViewModel.HeaderDateState>
) : Flow<Period> {
    override suspend fun collect(collector: FlowCollector<Period>) {
        upstream.collect(IntervalMapCollector(collector))
    }
}

private class IntervalMapCollector(
    private val downstream: FlowCollector<Period>
) : FlowCollector<HeaderDateViewModel.HeaderDateState> {
    override suspend fun emit(value: HeaderDateViewModel.HeaderDateState) {
        downstream.emit(value.interval)
    }
}
