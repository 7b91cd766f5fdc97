/*
 * Drives a cashback opt-in screen. Creating it records that the opt-in was seen and bumps a stored
 * view counter. The screen learns what to do next by observing state, which holds the last Confirm
 * or Dismiss action, or null before any. observeOptIn turns cashback on through the
 * user-properties repository. For each value that update flow emits, it logs the activation to
 * three trackers, signals the cashback repository and then dismisses with activated set to true.
 * Every analytics call passes the caller's origin string with the same fixed placement label.
 */
package com.cysarex.cashback.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.analytics.AnalyticsTracker
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.tracking.AppsFlyer
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CashbackOptInViewModel(
    private val userPropertiesRepository: UserPropertiesRepository,
    private val tracking: OnboardingTracker,
    private val cashbakOptInSpec: CashbackRepository,
    private val preferences: EncryptedPreferences,
    private val appsFlyer: AppsFlyer,
    private val firebaseTracking: AnalyticsTracker
) : ViewModel() {

    sealed class Action {
        object Confirm : Action()
        data class Dismiss(val activated: Boolean) : Action()
    }

    private val mutableState = MutableStateFlow<Action?>(null)
    /**
     * Because this is a StateFlow, emitting an action equal to the current one, such as Confirm
     * again or a second Dismiss(true), does not notify collectors again.
     */
    val state = mutableState as StateFlow<Action?>

    init {
        markOptInSeen()
    }

    /**
     * The counter is read then written: with nothing stored it reads 0 and writes 1, and each
     * later construction adds one.
     */
    private fun markOptInSeen() {
        preferences.putBoolean(Entry.CASHBACK_IN_HOUSE_OPT_IN_SEEN, true)
        preferences.putInt(
            Entry.CASHBACK_IN_HOUSE_OPT_IN_SEEN_COUNT,
            preferences.getInt(Entry.CASHBACK_IN_HOUSE_OPT_IN_SEEN_COUNT, 0) + 1
        )
    }

    fun observeOptIn(from: String) {
        viewModelScope.launch {
            userPropertiesRepository.updateCashbackOptions(
                true,
                true
            ).collect {
                tracking.trackAndObserve(AnalyticsEvent.CashbackAloActivatedEvent(from, "VB_OPTIN_REASSURANCE"))
                appsFlyer.trackCashbackActivated(from, "VB_OPTIN_REASSURANCE")
                firebaseTracking.logCashbackActivated(from, "VB_OPTIN_REASSURANCE")
                cashbakOptInSpec.emitCashbackEnabled()
                // Reusing emitDismiss means an activation publishes Dismiss(true) and also records
                // the dismissed event.
                emitDismiss(true, from)
            }
        }
    }

    fun emitConfirm() {
        viewModelScope.launch {
            mutableState.emit(Action.Confirm)
        }
    }

    fun emitDismiss(activated: Boolean, from: String) {
        viewModelScope.launch {
            mutableState.emit(Action.Dismiss(activated))
            tracking.trackAndObserve(AnalyticsEvent.CashbackOptinDismissed(from, "VB_OPTIN_REASSURANCE"))
        }
    }

    /**
     * Despite the name, this logs the displayed event, not a dismissal.
     */
    fun trackDismiss(from: String) {
        tracking.trackAndObserve(AnalyticsEvent.CashbackOptinDisplayed(from, "VB_OPTIN_REASSURANCE"))
    }
}
