/*
 * Records credit-line funnel quit analytics for a step: onContinue tracks the quit-popup event and
 * onBack tracks the quit event, each tagged with stepId.
 */
package com.teltaren.credit.line.subscribe.finish

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel

internal class CLFinishViewModel(
    private var stepId: Int,
    private var tracking: OnboardingTracker
) : ViewModel() {

    fun onContinue() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelQuitPopup(stepId))
    }

    fun onBack() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelQuit(stepId))
    }
}
