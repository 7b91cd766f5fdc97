/*
 * Backs the context screen. It holds the credit-line form and tracking info, sets a preference
 * flag, sends analytics events, and exposes the user's credit line as a flow of Result values. The
 * activity reads and writes loadingActive and sent to control reloads, and it calls loadData when
 * the user moves on.
 */
package com.teltaren.credit.line.subscribe.context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.entity.Progression
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cyrotia.network.dto.user.UserProfileJson.UserProfile.UserProfileCreditLine
import app.creditline.CreditLineForm
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CLContextViewModel(
    var creditLineForm: CreditLineForm,
    var trackingInfo: TrackingInfo,
    var tracking: OnboardingTracker,
    private var userProfileRepository: UserPropertiesRepository,
    var progressionRepository: ProgressionRepositoryImpl,
    private var preferences: EncryptedPreferences,
    private val creditRepository: EligibilityCreditRepository,
) : ViewModel() {

    /**
     * Set by the activity. loadingActive gates retries after the no-network screen, and sent is
     * forwarded to that screen.
     */
    var loadingActive = false
    var sent = false

    fun saveContextShown() {
        preferences.putBoolean(Entry.SHOW_SCREEN_CONTEXT_CL, true)
    }

    fun trackScreenView() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelContextDisplayed(trackingInfo.getTrackingSource()))
    }

    fun observeUserCreditLine(): Flow<Result<UserProfileCreditLine>> = userProfileRepository.creditLine

    fun loadData() {

        viewModelScope.launch {
            // No funnel-started event is sent when no local credit is returned.
            creditRepository.collectLocalCredit()?.let {
                tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelStarted(
                    trackingInfo.getTrackingSource(),
                    it.statusLabels,
                    it.displayMode()
                ))
            }
        }

        // NonCancellable keeps the save running after the activity finishes and viewModelScope is
        // cancelled. collect() with no action only drives the flow to completion.
        viewModelScope.launch(NonCancellable) {
            progressionRepository.saveProgression(Progression.LOAN_STARTED).collect()
        }
    }
}
