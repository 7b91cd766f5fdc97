/*
 * Serves the balance-alert screen: it exposes the repository's alert groups as a flow, records a
 * screen-view event tagged with the caller's source, and turns account clicks into navigation
 * events. loadSettings keeps the repository's balance-settings flow collected for the life of
 * viewModelScope.
 */
package com.cysarex.ui.preferences.dalrotia.main

import dalrotia.DalroTiaInfoAdapter
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import balancealert.BalanceAlertRepository
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.DalroTiaAccount
import com.cysarex.data.entity.DalroTiaInfoAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DalroTiaViewModel(
    private val tracking: OnboardingTracker,
    private var dalroTiaRepository: BalanceAlertRepository
) : BkViewModel<Any>(),
    DalroTiaInfoAdapter.OnAccountClickListener {

    private val initialState = Any()

    /**
     * Each read calls the repository again, so every access gets the flow it returns at that
     * moment.
     */
    val alertBalances: Flow<List<DalroTiaAccount>>
        get() = dalroTiaRepository.observeAlertGroups()

    sealed class Path : ConsumableEvent.Path {
        data class Cards(val accountId: Long) : Path()
    }

    /**
     * Set by the activity from its launch extra; trackScreen reads it.
     */
    var source: String = ""

    fun trackScreen() {
        tracking.trackAndObserve(AnalyticsEvent.AlertsSpecificSettingsDisplayedEvent("balance", source))
    }

    fun loadSettings() {
        this.viewModelScope.launch {
            // collect() with no action subscribes and discards every value; it runs until
            // viewModelScope is cancelled.
            dalroTiaRepository.observeBalanceSettings().collect()
        }
    }

    /**
     * Returns the same object each call.
     */
    override fun createInitialState(): Any = initialState

    /**
     * The clicked account's idAccount becomes a Cards path, which the activity turns into the
     * settings screen for that account.
     */
    override fun onAccountClicked(dalroTiaInfoAccount: DalroTiaInfoAccount) {
        navigateTo(Path.Cards(dalroTiaInfoAccount.idAccount))
    }
}
