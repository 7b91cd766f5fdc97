/*
 * Keeps the rejected loan type and its tracking context, and sends the analytics event that
 * matches the loan type when the activity asks for it. A credit line reports a refused final
 * status with its tracking source, and CDP reports a simulation display with no simulation found.
 */
package com.teltaren.credit.reject

import androidx.lifecycle.ViewModel
import analytics.OnboardingTracker
import analytics.AnalyticsEvent
import com.cysarex.data.repository.tracking.TrackingInfo

class LoanRejectViewModel(
    val loan: LoanType,
    private val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker
) : ViewModel() {

    fun trackRejection() {
        when (loan) {
            LoanType.CL -> {
                tracking.trackAndObserve(
                    AnalyticsEvent.CreditLineFinalStatus(
                        trackingInfo.getTrackingSource(),
                        "refused",
                    ),
                )
            }

            LoanType.CDP -> {
                tracking.trackAndObserve(AnalyticsEvent.LoanFunnelSimulationDisplayed(simulationFound = false))
            }
        }
    }

    /**
     * The constant names are sent through intents as strings, so renaming one changes what
     * newIntent writes and what valueOf accepts.
     */
    enum class LoanType {
        CL,
        CDP,
    }
}
