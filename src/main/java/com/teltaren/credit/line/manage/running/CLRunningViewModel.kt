/*
 * Loads one credit line's running state from the repository into LiveData and sends analytics
 * events for the subscribed monitoring screen. loadCreditLine collects the repository flow in
 * viewModelScope, and a private collector writes each emitted Result into runningResult.
 * trackMonitoringDisplayed reads the latest successful value there, so it sends nothing until a
 * successful load has arrived.
 */
package com.teltaren.credit.line.manage.running

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.creditline.model.CreditLineRunning
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.StatusCL
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CLRunningViewModel(
    val idCl: String,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    val creditLineRepository: CreditLineRepository,
) : ViewModel() {

    /**
     * Failures stay wrapped in the Result, and each emission replaces the previous one.
     */
    val runningResult = MutableLiveData<kotlin.Result<CreditLineRunning>>()

    var isReady = false

    fun trackSupportDisplayed() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineSubscribedSupportDisplayed())
    }

    fun trackLoanDetailsDisplayed() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineSubscribedMonitoringLoanDetailsDisplayed())
    }

    fun loadCreditLine() {
        viewModelScope.launch {
            creditLineRepository.getCreditEligibility(idCl)
                .apply {
                    // Inside apply, this is the flow, and collect suspends until that flow
                    // completes.
                    collect(LineCollector(this@CLRunningViewModel))
                }
        }
    }

    fun trackSimulationCtaClicked() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineSubscribedSimulationCtaEntryClicked())
    }

    fun trackMonitoringDisplayed() {
        val loan = runningResult.value?.getOrNull() ?: return
        val tier = loan.availableAmount
        // The amount currently borrowed is the sum of remainingAmount over all fundings; an empty
        // list gives 0.0.
        val utilized = loan.fundingList.sumOf { it.remainingAmount }
        val open = if (loan.status == StatusCL.SUSPENDED) "cl suspended" else "cl open"
        // Only tracked when at least 60 is available or nothing is currently borrowed
        val tier1 = if (!(tier < 60.0) || utilized == 0.0) {
            when {
                // With tier 100 and utilized 0 the label is Money available, with tier 100 and
                // utilized 40 it is the combined label, and tier 0 with utilized 0 also falls to
                // the combined label.
                tier != 0.0 && utilized == 0.0 -> "Money available"
                else -> "Money available + Ongoing loan"
            }
        } else {
            return
        }
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineSubscribedMonitoringDisplayed(
                trackingSource = trackingInfo.getTrackingSource(),
                tier = tier1,
                open = open,
                tier1 = ""
            )
        )
    }

    private class LineCollector(
        private val model: CLRunningViewModel
    ) : FlowCollector<kotlin.Result<CreditLineRunning>> {
        override suspend fun emit(value: kotlin.Result<CreditLineRunning>) {
            // The value is set synchronously, so emissions must reach the collector on the main
            // thread, which viewModelScope's main dispatcher provides.
            model.runningResult.value = value
        }
    }
}
