/*
 * Holds the offered coup de pouce and the tracking info for the eligible-CDP screen, and sends its
 * analytics events. It also runs the credit line sync, whose results reach the activity through
 * state, and the activity opens CrediBoost on the first non-null value.
 */
package com.teltaren.credit.line.subscribe.eligiblecdp

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import credit.Credit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EligibleCdpViewModel(
    private var coupDePouce: Credit.CoupDePouce,
    private var trackingInfo: TrackingInfo,
    private var tracking: OnboardingTracker,
    private val userProfileRepository: UserPropertiesRepository,
    private val preferences: EncryptedPreferences
) : ViewModel() {

    /**
     * Starts as null. An emission whose result gives null through getOrNull leaves it null.
     */
    private val state = MutableStateFlow<Any?>(null)

    /**
     * Set once the activity has opened CrediBoost, so a recreated activity does not open it again.
     */
    var crediBoostLaunched = false

    fun getState() = state

    /**
     * Labels the event with the source from the tracking info the screen was opened with.
     */
    fun trackRefusal() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineDownSellingCdp(
                trackingInfo.getTrackingSource(),
                "refused cl down-selling cdp"
            )
        )
    }

    fun trackFormDismissed() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFinalStatus())
    }

    fun getCreditCdpValue(): Int = coupDePouce.availableAmount.toInt()

    /**
     * Each call launches its own collection. Every emission writes CREDIT_FORM_DONE before
     * publishing the value, so the flag is already set when the activity reacts.
     */
    fun loadCdpState() {
        viewModelScope.launch {
            userProfileRepository.syncCreditLine().collect { cdpResult ->
                preferences.putBoolean(Entry.CREDIT_FORM_DONE, true)
                state.emit(cdpResult.getOrNull())
            }
        }
    }
}
