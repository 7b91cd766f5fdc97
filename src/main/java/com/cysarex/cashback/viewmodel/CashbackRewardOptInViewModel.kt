/*
 * Backs a cashback reward opt-in screen built on BkViewModel. Construction marks the opt-in as
 * seen, increments its stored view count and copies the repository's legal-acceptance state into
 * RewardOptInState. The screen toggles the terms checkbox through setCguChecked, which drives
 * isSubmitEnabled, and moves on by passing Confirm or Close actions to navigateTo. observeOptIn
 * enables cashback; on each value the update flow emits, it logs activation to three trackers,
 * signals the cashback repository and closes with activated true. All tracking reads the mutable
 * source field at call time, so events sent before it is assigned carry an empty string.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.analytics.AnalyticsTracker
import app.legal.AcceptLegalState
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.launch

class CashbackRewardOptInViewModel(
    private val userPropertiesRepository: UserPropertiesRepository,
    private val tracking: OnboardingTracker,
    private val cashbakOptInSpec: CashbackRepository,
    private val featureRepository: FeatureRepository,
    private val preferences: EncryptedPreferences,
    private val appsFlyer: AppsFlyer,
    private val firebaseTracking: AnalyticsTracker
) : BkViewModel<CashbackRewardOptInViewModel.RewardOptInState>() {

    sealed class RewardOptInAction : ConsumableEvent.Path {
        object Confirm : RewardOptInAction()
        data class Close(val activated: Boolean) : RewardOptInAction()
    }

    private val initialState = RewardOptInState()

    var source: String = ""

    init {
        preferences.putBoolean(Entry.CASHBACK_IN_HOUSE_OPT_IN_SEEN, true)
        preferences.putInt(
            Entry.CASHBACK_IN_HOUSE_OPT_IN_SEEN_COUNT,
            preferences.getInt(Entry.CASHBACK_IN_HOUSE_OPT_IN_SEEN_COUNT, 0) + 1
        )
        // Only acceptLegalState comes from the repository here; both checkbox flags keep their
        // false defaults.
        updateState {
            copy(
                acceptLegalState = userPropertiesRepository.acceptLegalState
            )
        }
    }

    override fun createInitialState(): RewardOptInState {
        return initialState
    }

    fun observeOptIn() {
        viewModelScope.launch {
            userPropertiesRepository.updateCashbackOptions(true, true).collect {
                tracking.trackAndObserve(AnalyticsEvent.CashbackAloActivatedEvent(source, "VB_OPTIN_REASSURANCE"))
                appsFlyer.trackCashbackActivated(source, "VB_OPTIN_REASSURANCE")
                firebaseTracking.logCashbackActivated(source, "VB_OPTIN_REASSURANCE")
                cashbakOptInSpec.emitCashbackEnabled()
                dismissOptIn(true)
            }
        }
    }

    fun setCguChecked(value: Boolean) {
        // One checkbox sets both flags together, so isSubmitEnabled simply follows value: true
        // enables submit, false disables it.
        updateState { copy(isCGUChecked = value, isPrivacyPolicyChecked = value) }
    }

    /**
     * activated defaults to false for a user dismissal, while observeOptIn passes true. The Close
     * action is handed to navigateTo before the dismissed event is logged.
     */
    fun dismissOptIn(activated: Boolean = false) {
        navigateTo(
            RewardOptInAction.Close(activated)
        )
        tracking.trackAndObserve(AnalyticsEvent.CashbackOptinDismissed(source, "VB_OPTIN_REASSURANCE"))
    }

    /**
     * Despite the name, this logs the displayed event, not a close.
     */
    fun trackClose() {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOptinDisplayed(source, "VB_OPTIN_REASSURANCE"))
    }

    fun confirmOptIn() {
        navigateTo(RewardOptInAction.Confirm)
    }

    data class RewardOptInState(
        val isCGUChecked: Boolean = false,
        val isPrivacyPolicyChecked: Boolean = false,
        val acceptLegalState: AcceptLegalState? = null,
    ) {
        /**
         * This is false when acceptLegalState is null as well as when acceptCGU is false; only an
         * explicit true counts.
         */
        val isLegalAccepted = acceptLegalState?.acceptCGU == true
        val isSubmitEnabled = isCGUChecked && isPrivacyPolicyChecked
    }
}
