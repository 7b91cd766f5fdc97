/*
 * Carries the values read from the stats intent and sends the error-displayed analytics event with
 * the step number, but only when a step number was given.
 */
package com.teltaren.credit.line.stats

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import com.cysarex.data.repository.tracking.TrackingInfo

class CLStatsViewModel(
    val stats: StatsState,
    private val trackingInfo: TrackingInfo,
    val isForceFinish: Boolean,
    private val stepNumber: Int,
    private val tracking: OnboardingTracker,
) : ViewModel() {
    enum class StatsState {
        NO_NETWORK,
        WAITING_DOCUMENT,
        WAITING_VALIDATION
    }

    fun trackStepSelected() {
        // -1 means no step number was given
        if (stepNumber != -1) {
            tracking.trackAndObserve(
                AnalyticsEvent.CreditLineErrorDisplayed(stepNumber)
            )
        }
    }
}
