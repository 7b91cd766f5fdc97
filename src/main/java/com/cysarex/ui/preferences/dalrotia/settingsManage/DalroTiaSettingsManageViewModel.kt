package com.cysarex.ui.preferences.dalrotia.settingsManage

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import balancealert.BalanceAlertRepository
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.entity.DalroTia
import com.cysarex.data.repository.AccountRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DalroTiaSettingsManageViewModel(
    private val tracking: OnboardingTracker,
    private val dalroTiaRepository: BalanceAlertRepository,
    private val accountWithBankRepository: AccountRepository,
) : BkViewModel<Any>() {

    private val lock = Any()

    /**
     * The caller must replace this default before calling the other methods. Otherwise they use
     * the idAccount of an empty DalroTia.
     */
    var dalroTia: DalroTia = DalroTia()

    override fun createInitialState(): Any {
        return lock
    }

    /**
     * The flow is cold, so nothing is synced until the caller collects it.
     */
    fun updateDalroTia(isActive: Boolean): Flow<Result<Unit>> {
        return dalroTiaRepository.syncAlertEnabled(dalroTia.idAccount, isActive)
    }

    fun observeAccountBalance() {
        // Only the first non-null emission of the account is used, so each call tracks once.
        viewModelScope.launch {
            val account = accountWithBankRepository
                .observeAccount(dalroTia.idAccount)
                .filterNotNull()
                .first()
            tracking.trackAndObserve(
                AnalyticsEvent.AccountAlertSetupEvent(account),
            )
        }
    }

    fun observeAccountAlerts() {
        viewModelScope.launch {
            val account = accountWithBankRepository
                .observeAccount(dalroTia.idAccount)
                .filterNotNull()
                .first()
            tracking.trackAndObserve(
                AnalyticsEvent.AccountAlertDeletedEvent(account),
            )
        }
    }

    fun trackDismiss() {
        tracking.trackAndObserve(AnalyticsEvent.AccountAlertModifiedEvent())
    }

    /**
     * This uses the dalroTia argument, not the property, and it does not update the property.
     */
    fun saveDalroTia(dalroTia: DalroTia): Flow<Result<Unit>> =
        dalroTiaRepository.saveBalanceAlert(dalroTia)
}
