/*
 * Keeps a list of three fixed items in the screen state, set once in init. It also turns each
 * selection into an analytics event followed by navigation. Every selection is tracked first,
 * before any routing.
 */
package com.cysarex.ui.banks

import android.app.Activity
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.banklist.BankListItem
import app.banklist.BankListNavigator
import app.banklist.BankListState
import com.cysarex.core.framework.BkViewModel

class PreBankListViewModel(
    private val routing: BankListNavigator,
    private val tracking: OnboardingTracker,
) : BkViewModel<BankListState>() {

    companion object {}

    init {
        initBanks()
    }

    private fun initBanks() {
        // Only the items field changes; copy keeps the other state values.
        updateState { copy(items = getBanks()) }
    }

    private fun trackSelection(bank: BankListItem) {
        tracking.trackAndObserve(AnalyticsEvent.AddAnAccountScreenCtaClickedEvent(bank.name))
    }

    override fun createInitialState() = BankListState()

    fun getBanks() = listOf(
        BankListItem.CHECKINGS,
        BankListItem.SAVINGS,
        BankListItem.LOANS
    )

    fun onBankSelected(item: BankListItem, activity: Activity) {
        trackSelection(item)

        when (item) {
            BankListItem.SYNCHRONIZE -> routing.openBankList(activity)
            BankListItem.CHECKINGS, BankListItem.SAVINGS, BankListItem.LOANS -> {
                // A selection with a null url is still tracked but opens nothing.
                item.url?.let {
                    routing.openUrl(it, activity)
                }
            }
        }
    }
}
