/*
 * Computes, for each onboarding step, whether the form marks it finished, started or not started,
 * and publishes the list through steps. Picking a step only emits a StepEvent through the base
 * class navigation, so opening it is left to whoever observes events. loadSummary polls the demand
 * status through RetryHelper and hands the values to a ValueForwarder holding this view model.
 * onRejected reloads the eligibility the same way through a ResultForwarder. The loading, retrying
 * and pre-accepted flags are plain fields set by callers around these calls.
 */
package com.teltaren.credit.line.subscribe.summary

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.creditline.CreditLineForm
import app.creditline.model.StatusDemand
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.entity.Progression
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.StatusCL
import credit.Credit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import retry.RetryHelper
import summary.list.SummaryAdapter

/**
 * Hub of the credit line subscription: lists the onboarding steps with their progress, opens the
 * one picked, and once the form is ready to sign, follows the demand status until the credit line
 * is pre-accepted or rejected.
 */
class CLSummaryViewModel(
    val creditLineForm: CreditLineForm,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    private val context: Context,
    private val creditLineRepository: CreditLineRepository,
    private val creditRepository: EligibilityCreditRepository,
    private val progressionRepository: ProgressionRepositoryImpl,
) : BkViewModel<Any>(), SummaryAdapter.SummaryListener {

    /**
     * Only personal information can be STARTED. Every other step is either NO_STARTED or FINISH.
     */
    enum class StepKind { NO_STARTED, STARTED, FINISH }

    /**
     * The steps in display order. Title, message and kind are filled by [refresh] from the form.
     */
    enum class OnboardingStep(@StringRes val titleRes: Int, @StringRes val messageRes: Int) {
        CONTEXT(R.string.cl_summary_step_context_title, R.string.cl_summary_step_context_message),
        PERSONAL_INFORMATION(R.string.cl_summary_step_personal_title, R.string.cl_summary_step_personal_message),
        CONDITIONS(R.string.cl_summary_step_conditions_title, R.string.cl_summary_step_conditions_message),
        OPTIONS_BANK(R.string.cl_summary_step_bank_title, R.string.cl_summary_step_bank_message),
        IDENTITY_VERIFICATION(R.string.cl_summary_step_identity_title, R.string.cl_summary_step_identity_message);

        /**
         * These are fields on enum constants, which are single instances shared by the whole
         * process. Every CLSummaryViewModel and every list published by steps therefore sees the
         * latest refresh.
         */
        var title: String = ""
        var message: String = ""
        var kind: StepKind = StepKind.NO_STARTED
    }

    /**
     * Carries the picked step through the navigation LiveData as a ConsumableEvent.Path.
     */
    class StepEvent(val step: OnboardingStep) : ConsumableEvent.Path

    val events: LiveData<ConsumableEvent> get() = getNavigation()
    val steps = MutableLiveData<List<OnboardingStep>>()
    /**
     * Exposed read-only, but the polling timeout sets it through a cast to MutableLiveData.
     */
    val summaryResult: LiveData<Result<StatusDemand>> = MutableLiveData()
    val credit = MutableLiveData<Credit?>()

    private var loading = false
    private var retrying = false
    private var preAccepted = false

    override fun createInitialState(): Any = Any()

    /** Rebuilds the steps from the form as it stands now. */
    fun refresh() {
        val form = creditLineForm
        OnboardingStep.values().forEach { step ->
            step.title = context.getString(step.titleRes)
            step.message = context.getString(step.messageRes)
            // Completeness is checked before validity. For example, a form whose user data is
            // valid but not complete gives STARTED, while a complete form gives FINISH even when
            // it also counts as valid.
            step.kind = when (step) {
                OnboardingStep.CONTEXT -> if (form.isContextChecked) StepKind.FINISH else StepKind.NO_STARTED
                OnboardingStep.PERSONAL_INFORMATION -> when {
                    form.isUserFormComplete -> StepKind.FINISH
                    form.isUserDataValid -> StepKind.STARTED
                    else -> StepKind.NO_STARTED
                }
                OnboardingStep.CONDITIONS -> if (form.isAccepted) StepKind.FINISH else StepKind.NO_STARTED
                OnboardingStep.OPTIONS_BANK -> if (form.isOptionBankComplete) StepKind.FINISH else StepKind.NO_STARTED
                OnboardingStep.IDENTITY_VERIFICATION -> if (form.isIdentityVerified) StepKind.FINISH else StepKind.NO_STARTED
            }
        }
        // A new list is set on every call, so observers get a value even when no kind changed.
        steps.value = OnboardingStep.values().toList()
    }

    override fun onSummaryClick(summary: OnboardingStep) {
        selectStep(summary)
    }

    fun selectStep(step: OnboardingStep) {
        navigateTo(StepEvent(step))
    }

    fun acceptConditions() {
        viewModelScope.launch {
            // Collecting the flow with no action is what runs the save. The save is tied to
            // viewModelScope.
            progressionRepository.saveProgression(Progression.LOAN_CGV_ACCEPTED).collect()
        }
    }

    fun submit() {
        tracking.trackAndObserve(AnalyticsEvent.CreditLineFunnelStep5Completed(trackingInfo.getTrackingSource()))
    }

    /** Polls the demand status until it is pre-accepted or rejected; a timeout reports a failure. */
    fun loadSummary() {
        viewModelScope.launch {
            // Collects the status flow with the 120 and 3 arguments of RetryHelper.collectUntil.
            // Polling stops at either final status, and a timeout posts a failure with an empty
            // message.
            RetryHelper.collectUntil(
                creditLineRepository.getStatusDemand(creditLineForm.idCL),
                120,
                3,
                stoppingCondition = {
                    it.status == StatusCL.PRE_ACCEPTED_WAITING_FOR_SIGNATURE || it.status == StatusCL.REJECTED
                },
                doOnTimeout = {
                    (summaryResult as MutableLiveData).value = Result.failure(Exception(""))
                }
            ).collect(ValueForwarder(this@CLSummaryViewModel))
            // Runs only once collect returns, so loading is cleared after the polling flow ends.
            setLoading(false)
        }
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    /** One retry from the stats screen is allowed. */
    fun canRetry(): Boolean = !retrying

    /**
     * retrying backs both canRetry and isCreditLineSettled. setRetrying(true) spends the single
     * retry and at the same time marks the line settled.
     */
    fun setRetrying(isRetrying: Boolean) {
        retrying = isRetrying
    }

    /** Once the retry is spent, the stats screen can only close. */
    fun isCreditLineSettled(): Boolean = retrying

    fun markPreAccepted() {
        preAccepted = true
    }

    fun trackPreAccepted() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineFinalStatus(trackingInfo.getTrackingSource(), "pre accepted")
        )
    }

    /** Reloads the eligibility after a rejection, so the screen can offer what is still open. */
    fun onRejected() {
        tracking.trackAndObserve(
            AnalyticsEvent.CreditLineFinalStatus(trackingInfo.getTrackingSource(), "rejected")
        )
        viewModelScope.launch {
            // take(1) keeps only the first remote result. A successful result is first saved with
            // the REJECTED status name and then mapped to the locally collected credit, while a
            // failure passes through as a failure.
            creditRepository.observeRemoteEligibility()
                .map { result ->
                    result.onSuccess { creditRepository.saveEligibility(it, StatusCL.REJECTED.name) }
                    result.map { creditRepository.collectLocalCredit() }
                }
                .take(1)
                .collect(ResultForwarder(this@CLSummaryViewModel))
        }
    }
}
