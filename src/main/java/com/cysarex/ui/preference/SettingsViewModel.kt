package com.cysarex.ui.preference

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.auth2.CredentialAuthenticator
import cleaner.DataCleaner
import com.cysarex.core.framework.BkViewModel
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.UserPropertiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(
    private val userPropertiesRepository: UserPropertiesRepository,
    private val authenticationRepository: AuthRepository,
    private val cashbackOptInSpec: CashbackRepository,
    private val tracking: OnboardingTracker,
    private val dataCleaner: DataCleaner,
    private val googleSignInManager: CredentialAuthenticator
) : BkViewModel<SettingsViewModel.State>() {

    private val initialState = State()

    override fun createInitialState() = initialState

    // Each emitted result clears local data and then signs out of Google.
    fun signOut(context: Context): Flow<Result<Unit>> =
        authenticationRepository
            .fetchCurrentUser()
            .onEach {
                // Data is cleared before the Google sign-out, so local data is gone even if the
                // sign-out call throws. The database refuses the main thread, which collects this flow.
                withContext(Dispatchers.IO) { dataCleaner.clearData() }
                googleSignInManager.signOut(context)
            }

    fun observeCashbackOptIn() {
        viewModelScope.launch {
            // This never ends on its own; the collection stops only when viewModelScope is
            // cancelled, so calling this twice runs two collectors.
            userPropertiesRepository.userProperties.collect {
                // Every emission tracks a load event tagged "settings", including repeated ones.
                tracking.trackAndObserve(AnalyticsEvent.UserPropertiesLoaded("settings"))
                // The opt-in flag is read again from the cashback repository instead of from the
                // emitted properties.
                updateCashbackOptIn()
            }
        }
    }

    /** Saves the cashback opt-in as off on the server, then shows the saved state. */
    fun disableCashbackOptIn() {
        viewModelScope.launch {
            userPropertiesRepository.updateCashbackOptions(cashbackOptIn = false).collect { updateCashbackOptIn() }
        }
    }

    fun isCashbackEligible() = cashbackOptInSpec.isAccountEligible()

    fun isCashbackOptedIn() = cashbackOptInSpec.isCashbackEnabled()

    fun updateCashbackOptIn() {
        updateState { copy(cashbackOptInActivated = isCashbackOptedIn()) }
    }

    /**
     * Defaults to not opted in until the first user-properties emission arrives.
     */
    data class State(
        val cashbackOptInActivated: Boolean = false
    )
}
