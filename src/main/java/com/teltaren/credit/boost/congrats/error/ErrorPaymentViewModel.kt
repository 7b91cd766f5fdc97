/*
 * Drives a loan payment error screen that shows either a refused or a failed outcome and reacts to
 * its single button. When it is created, it stores the given error type in state and saves a
 * "fail" funding status with the current date to the user profile. For refusals it also sends
 * analytics. The button handler closes a refused screen; for a failed one it polls the loan
 * status, with the screen loading until a result navigates to congratulations, switches to refused
 * or falls back to failed.
 */
package com.teltaren.credit.boost.congrats.error

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import app.res.StringResources
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.user.UserProfileJson
import com.teltaren.credit.boost.idcheck.IdCheckViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import retry.RetryHelper

class ErrorPaymentViewModel(
    private val loanId: Long,
    private val errorType: ErrorType,
    private val loanRepository: FundingRepository,
    private val userProfileRepository: UserPropertiesRepository,
    tracking: OnboardingTracker,
) : BkViewModel<ErrorPaymentViewModel.State>() {

    init {
        // Replaces the FAILED default from createInitialState with the error passed in, so a
        // REFUSED screen never starts out showing failed texts.
        updateState { it.copy(errorType = errorType) }
        // Runs for both error types; the saved status is "fail" either way.
        fetchUserProfile()
        if (errorType == ErrorType.REFUSED) {
            tracking.trackAndObserve(
                AnalyticsEvent.UserHasCompletedFunnel(
                    funnelType = "cdp",
                    funnelLabel = "CDP souscription refused",
                    funnelEvent = "CDP_SOUS_KO",
                ),
            )
        }
        // A second, separate event for the refused screen being shown; FAILED screens send no
        // analytics from this class.
        if (errorType == ErrorType.REFUSED) tracking.trackAndObserve(
            AnalyticsEvent.LoanPaymentRefusedScreenDisplayed()
        )
    }

    override fun createInitialState(): State = State()

    /**
     * Branches on the argument, not on the state's errorType, so the caller chooses whether to
     * close or to poll again.
     */
    fun handleErrorType(errorType: ErrorType) =
        when (errorType) {
            ErrorType.REFUSED -> navigateTo(Event.Close)
            ErrorType.FAILED -> pollLoanStatus()
        }

    private fun pollLoanStatus() {
        // Set before launching, so isIdle is false for the whole polling run.
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch {
            with(RetryHelper) {
                // Polls up to 6 times, 10 s apart, which is about 50 s of waiting before
                // onLoanStatusTimeout resets the screen to FAILED.
                loanRepository.getLoanStatus(loanId)
                    .collectUntil(
                        numberOfAttempts = 6,
                        delayInAttemptMillis = 10_000,
                        stopCondition = IdCheckViewModel.Companion::shouldStopPollingStatus,
                        onTimeout = ::onLoanStatusTimeout,
                    )
                    .collect { result ->
                        result.onSuccess { status ->
                            if ("ACCEPTED".equals(status.status, ignoreCase = true)) {
                                // Loading ends on ACCEPTED in both branches below. An ACCEPTED
                                // status with no payment schedules is still shown as a failure
                                // rather than opening congratulations.
                                updateState { it.copy(isLoading = false) }
                                if (status.paymentSchedules.isEmpty()) {
                                    updateState {
                                        it.copy(errorType = ErrorType.FAILED)
                                    }
                                } else {
                                    navigateTo(Event.Congrats(loanId))
                                }
                            } else if ("REFUSED".equals(status.status, ignoreCase = true)) {
                                // Any other status string changes nothing here, so loading stays
                                // on until the stop condition or the timeout ends polling.
                                updateState { it.copy(errorType = ErrorType.REFUSED, isLoading = false) }
                            }
                        }
                        // An error result resets the screen to FAILED with loading off, just as
                        // the timeout does.
                        result.onFailure {
                            updateState { it.copy(errorType = ErrorType.FAILED, isLoading = false) }
                        }
                    }
            }
        }
    }

    // Records the failed loan attempt with today's date in the user profile.
    private fun fetchUserProfile() {
        val loginDate = BkDateTime.now().toString("dd/MM/YYYY")
        viewModelScope.launch {
            // Collecting the returned flow with an empty collector runs the save and discards
            // whatever it emits.
            userProfileRepository.saveProfile(
                UserProfileJson.UserProfile.UserProfileMiniLoan(
                    fundingStatus = "fail",
                    fundingStatusDate = loginDate,
                ),
            ).collect()
        }
    }

    /**
     * Passed as onTimeout to collectUntil, so it runs when the attempts run out.
     */
    private fun onLoanStatusTimeout() {
        updateState {
            it.copy(
                errorType = ErrorType.FAILED,
                isLoading = false,
            )
        }
    }

    sealed class Event : ConsumableEvent.Path {
        /**
         * Carries the polled loan id, so the congratulations screen opens for that same loan.
         */
        data class Congrats(val fundingId: Long) : Event()

        object Close : Event()
    }

    /**
     * Each constant bundles the string resources for the screen's title, body and button.
     */
    enum class ErrorType(val titleRes: Int, val bodyRes: Int, val buttonRes: Int) {
        REFUSED(
            titleRes = StringResources.errorPaymentRefusedTitle,
            bodyRes = StringResources.errorPaymentRefusedBody,
            buttonRes = StringResources.errorPaymentRefusedButton,
        ),
        FAILED(
            titleRes = StringResources.errorPaymentFailedTitle,
            bodyRes = StringResources.errorPaymentFailedBody,
            buttonRes = StringResources.errorPaymentFailedButton,
        ),
        ;

        companion object {
            /**
             * The name must match exactly, case included, or the result is FAILED; for example
             * "REFUSED" gives REFUSED, while "refused" or an empty string gives FAILED.
             */
            fun fromName(name: String): ErrorType =
                values().find { it.name == name } ?: FAILED
        }
    }

    data class State(
        val errorType: ErrorType = ErrorType.FAILED,
        val isLoading: Boolean = false,
    ) {
        /**
         * Computed when each State is built, so every copy made through updateState keeps it in
         * step with isLoading.
         */
        val isIdle = !isLoading
    }
}
