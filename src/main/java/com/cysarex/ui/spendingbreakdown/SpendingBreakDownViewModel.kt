/*
 * Drives a spending breakdown screen. A date range filter picks which period's transactions are
 * observed, and each breakdown that arrives is pushed into summary, while bank accounts are
 * mirrored into accounts. Every range change updates the shared dateFilter and then restarts one
 * collector, so the filter must be changed before reloadAccounts runs. Deselecting the last
 * selected account only sets singleAccount and leaves the repository unchanged.
 */
package com.cysarex.ui.spendingbreakdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.spending.DateRangeFilter
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.data.entity.AccountBankChoice
import com.cysarex.data.entity.AccountChoice
import com.cysarex.data.entity.SpendingBreakDown
import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkDateTime
import dashboard.HighlightsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SpendingBreakDownViewModel(
    private val trackingInfo: TrackingInfo,
    private val widgetUseCase: HighlightsViewModel,
    private val widgetsRepository: WidgetsRepository,
    private val tracking: OnboardingTracker,
) : ViewModel() {

    val summary = MutableStateFlow<SpendingBreakDown?>(null)
    val query = MutableStateFlow("")
    val singleAccount = MutableStateFlow(false)
    val accounts = MutableStateFlow<List<AccountBankChoice>>(listOf())
    val loadCompleted = MutableStateFlow(false)
    /**
     * Built from the use case's now and today millis on the MONTH_1 preset; setFilter reuses the
     * same pair when it leaves a custom range.
     */
    private val dateFilter = DateRangeFilter(
        BkDateTime(widgetUseCase.getNowMillis()),
        BkDateTime(widgetUseCase.getTodayMillis()),
        DateRangeFilter.DateRangePreset.MONTH_1
    )
    // The detail-open event is only tracked for the first loaded breakdown
    private var trackingPending = true
    /**
     * Holds the running transaction collector so reloadAccounts can cancel it; it is null until
     * the first reload in init.
     */
    private var loadJob: Job? = null

    /**
     * Starts the breakdown collector, then a separate accounts collector that lives for the whole
     * ViewModel and is never restarted by range changes.
     */
    init {
        reloadAccounts()
        viewModelScope.launch {
            widgetUseCase.observeBankAccounts().collect {
                accounts.emit(it)
            }
        }
    }

    /**
     * Each call cancels the previous collector and starts a new one on viewModelScope, so only
     * the current range emits into summary.
     */
    private fun reloadAccounts() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The label is emitted before observing, so query shows the new range even before any
            // breakdown arrives.
            query.emit(dateFilter.getLabel())
            widgetUseCase.observeTransactionsBetween(
                dateFilter.startDate.millis, dateFilter.endDate.millis,
            ).collect {
                if (trackingPending) {
                    tracking.trackAndObserve(AnalyticsEvent.SpendingBreakdownDetailOpenEvent(
                        trackingInfo.getTrackingSource(),
                        it.getEssentialPercent(),
                        it.getPleasurePercent(),
                        it.getExtraPercent(),
                        it.getSavingPercent()
                    ))
                    trackingPending = false
                }
                summary.emit(it)
            }
        }
    }

    fun applyDateRange(date: Pair<BkDateTime, BkDateTime>) {
        dateFilter.setRange(date.first, date.second)
        // Marking the range as CHOICE tells a later setFilter to reset the bounds before it
        // applies a preset.
        dateFilter.applyFilter(DateRangeFilter.DateRangePreset.CHOICE)
        reloadAccounts()
    }

    fun openDateFilter() {
        tracking.trackAndObserve(AnalyticsEvent.SpendingToBeCategorizedOpenEvent())
    }

    fun setFilter(filterEnum: DateRangeFilter.DateRangePreset) {
        // Leaving a custom range first restores the initial bounds, so the preset is computed from
        // them rather than from the picked dates.
        if (dateFilter.filter == DateRangeFilter.DateRangePreset.CHOICE) {
            dateFilter.setRange(
                BkDateTime(widgetUseCase.getNowMillis()),
                BkDateTime(widgetUseCase.getTodayMillis())
            )
        }
        dateFilter.applyFilter(filterEnum)
        reloadAccounts()
    }

    /**
     * The JvmName annotations are needed because each public flow property already generates a JVM
     * getter with the same name and signature.
     */
    @JvmName("accountsFlow")
    fun getAccounts() = accounts

    @JvmName("queryFlow")
    fun getQuery() = query

    fun getDateFilter() = dateFilter

    @JvmName("singleAccountFlow")
    fun getSingleAccount() = singleAccount

    @JvmName("summaryFlow")
    fun getSummary() = summary

    @JvmName("loadCompletedFlow")
    fun getLoadCompleted() = loadCompleted

    fun resetDateFilter() {
        // Moves the range back one period and restarts the collector; shiftPeriod below does the
        // same forward.
        dateFilter.shiftBack()
        reloadAccounts()
    }

    fun shiftPeriod() {
        dateFilter.shiftForward()
        reloadAccounts()
    }

    fun selectAccount(accountChoice: AccountChoice) {
        viewModelScope.launch {
            // isSelected holds the state before the tap, so true means this account is being
            // deselected.
            if (accountChoice.isSelected) {
                // Counts the selected accounts across all banks.
                val selectedAccounts = accounts.value.sumOf {
                    it.accountChoiceList.count { ac -> ac.isSelected }
                }
                // Deselecting the only selected account raises the singleAccount flag instead of
                // removing the selection.
                if (selectedAccounts == 1) {
                    singleAccount.emit(true)
                } else {
                    widgetsRepository.removeAccountSelection(accountChoice.account.id)
                }
            } else {
                widgetsRepository.addAccountSelection(accountChoice.account.id)
            }
        }
    }

    fun markLoadCompleted() {
        // This sets loadCompleted to true, and nothing here ever sets it back to false.
        viewModelScope.launch {
            loadCompleted.emit(true)
        }
    }
}
