/*
 * Backs the pre-accepted credit line screen. observeCreditLine and observeStatus collect
 * repository flows, and two private collectors copy each emitted Result into creditLineResult and
 * statusResult for the UI to observe. Status collection stops once the demand reaches withdrawal
 * period or granting; on timeout, emitFailure pushes a failure into statusResult instead. The
 * remaining methods send analytics events tagged with the tracking source and record progression
 * steps or eligibility strings, each in its own coroutine.
 */
package com.teltaren.credit.line.subscribe.preaccepted

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.creditline.CreditLineForm
import app.creditline.model.SignedCreditLine
import app.creditline.model.StatusDemand
import com.cysarex.data.entity.Progression
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.StatusCL
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import retry.RetryHelper

class CLPreAcceptedViewModel(
    val creditLineForm: CreditLineForm,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    val creditLineRepository: CreditLineRepository,
    val creditRepository: EligibilityCreditRepository,
    val progressionRepository: ProgressionRepositoryImpl
): ViewModel()
{
    /**
     * Written only by ResultCollector, so it always holds the latest success or failure from
     * getCreditLine.
     */
    val creditLineResult = MutableLiveData<Result<SignedCreditLine>>()
    /**
     * Written by StatusCollector and, when polling times out, by emitFailure.
     */
    val statusResult = MutableLiveData<Result<StatusDemand>>()
    var dataSubmitted = false
    var withdrawalRequested = false
    var cancelRequested = false
    var pendingApproval = false

    fun observeCreditLine() {
        viewModelScope.launch {
            creditLineRepository.getCreditLine(creditLineForm.idCL)
                .collect(ResultCollector(this@CLPreAcceptedViewModel))
        }
    }

    fun observeStatus() {
        // On timeout a failure Result replaces any status, so observers must handle failure as
        // well as a status that is not yet final.
        viewModelScope.launch {
            // Polls the demand status until it reaches the withdrawal period or granting
            RetryHelper.collectUntil(
                creditLineRepository.getStatusDemand(creditLineForm.idCL),
                120,
                3,
                stoppingCondition = { it.status == StatusCL.WITHDRAWAL_PERIOD || it.status == StatusCL.GRANTING },
                doOnTimeout = { emitFailure(this@CLPreAcceptedViewModel) }
            ).collect(StatusCollector(this@CLPreAcceptedViewModel))
        }
    }

    fun startWithdrawalProcess() {
        // The write runs in viewModelScope, so it is dropped if the view model is cleared before
        // it finishes.
        sendStatusUpdate("processing", "WITHDRAWAL_PERIOD")
    }
    fun submitRejection() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLinePreApprovalContractSigned(trackingInfo.getTrackingSource()))
        // NonCancellable keeps the save running even after viewModelScope is cancelled when the
        // screen goes away. The flow is cold, so the empty collect() is what runs it.
        viewModelScope.launch(NonCancellable) {
            progressionRepository.saveProgression(Progression.LOAN_CONTRACT_SIGNED).collect() }
    }

    fun trackPageView() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLinePreApprovalSigning(trackingInfo.getTrackingSource()))
    }

    fun submitStatus(status: String) {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFinalStatus(trackingInfo.getTrackingSource(), status))
        viewModelScope.launch(NonCancellable) {
            // As above, collect() is what triggers the save.
            progressionRepository.saveProgression(Progression.LOAN_CGV_ACCEPTED).collect() }
    }
    private fun sendStatusUpdate(state: String, status: String) {
        // Unlike the progression saves, this launch is cancelled together with the view model.
        viewModelScope.launch {
            creditRepository.saveEligibilityStrings(state, status, creditLineForm.idCL)
        }
     }
}

private class ResultCollector(
    private val model: CLPreAcceptedViewModel
) : FlowCollector<Result<SignedCreditLine>> {
    override suspend fun emit(value: Result<SignedCreditLine>) {
        // Assigning value rather than calling postValue needs the main thread, which
        // viewModelScope's default dispatcher provides.
        model.creditLineResult.value = value

    }
}

private class StatusCollector(
    private val model: CLPreAcceptedViewModel
) : FlowCollector<Result<StatusDemand>> {
    override suspend fun emit(value: Result<StatusDemand>) {
        model.statusResult.value = value
    }
}

private fun emitFailure(model: CLPreAcceptedViewModel) {
    // Observers see the timeout as an error result rather than as a stale status.
    model.statusResult.value = Result.failure(Exception(""))
}
