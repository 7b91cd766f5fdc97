/*
 * Holds an account id and a label that the caller sets, exposes the repository's alert info and
 * alert list flows for that id, saves an alert's active flag and balance, and sends one analytics
 * event per call. Each method reads accountId when it is called, so the caller must set the id
 * before using them. Selecting a list item navigates with that item wrapped in UiEvent.Cards.
 */
package com.cysarex.ui.preferences.dalrotia.settings

import app.alerts.DalroTiaAdapter
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import balancealert.BalanceAlertRepository
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.DalroTia
import com.cysarex.data.entity.DalroTiaInfoAccount
import com.cysarex.data.repository.AccountRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DalroTiaSettingsViewModel(
    private val tracking: OnboardingTracker,
    private val dalroTiaRepository: BalanceAlertRepository,
    private val accountWithBankRepository: AccountRepository,
) : BkViewModel<Any>(), DalroTiaAdapter.AlertItemListener {

    /**
     * Only returned as the initial state object.
     */
    private val lock = Any()

    /**
     * Stays 0 until set. A flow returned earlier keeps the id it was built with.
     */
    var accountId = 0L

    /**
     * Sent as userType in both tracked events.
     */
    var label = ""

    override fun createInitialState(): Any {
        return lock
    }

    fun observeDalroTia(): Flow<DalroTiaInfoAccount> = dalroTiaRepository.observeDalroTia(accountId)

    fun observeAlertBalances(): Flow<List<DalroTia>> = dalroTiaRepository.observeAlertSettings(accountId)

    fun showDalroTiaDetails(position: Int) {
        // Only the first non-null emission of the account is used, so each call to this method
        // sends the event once.
        viewModelScope.launch {
            accountWithBankRepository
                .observeAccount(accountId)
                .filterNotNull()
                .first()
                .let { account ->
                    account?.let {
                        // The position argument is sent as alertsConfigured.
                        tracking.trackAndObserve(
                            AnalyticsEvent.WelmetroShieldDeactivatedEvent(
                                account = it,
                                userType = label,
                                alertsConfigured = position,
                            ),
                        )
                    }
                }
        }
    }

    /**
     * Works like showDalroTiaDetails, but sends the activated event instead of the deactivated
     * one.
     */
    fun showAccountAlerts(position: Int) {
        viewModelScope.launch {
            accountWithBankRepository
                .observeAccount(accountId)
                .filterNotNull()
                .first()
                .let { account ->
                    account?.let {
                        tracking.trackAndObserve(
                            AnalyticsEvent.WelmetroShieldActivatedEvent(
                                account = it,
                                userType = label,
                                alertsConfigured = position,
                            ),
                        )
                    }
                }
        }
    }

    fun saveDalroTia(
        isActive: Boolean,
        balance: Double,
    ) {
        viewModelScope.launch {
            // Runs in viewModelScope, so nothing is returned to the caller and the save is
            // cancelled if the view model is cleared.
            dalroTiaRepository.applyAlertStatus(accountId, isActive, balance)
        }
    }

    override fun onItemSelected(dalroTia: DalroTia) {
        navigateTo(UiEvent.Cards(dalroTia))
    }

    sealed class UiEvent : ConsumableEvent.Path {
        data class Cards(val dalroTia: DalroTia) : UiEvent()
    }
}
