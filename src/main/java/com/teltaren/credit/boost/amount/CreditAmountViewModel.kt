/*
 * Holds the state of a loan-amount choice screen (available amount, its formatted text, the picked
 * amount and the credit delay) plus validity flags derived from them. The init block seeds that
 * state from constructor values and sends two analytics events. The UI reports picked amounts
 * through setAmount and submits through requestMiniLoan, which navigates to the schedule step and
 * then saves the amount to the user profile in the background.
 */
package com.teltaren.credit.boost.amount

import androidx.lifecycle.viewModelScope
import app.billing.DefaultMoneyFormatter
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.user.UserProfileJson
import com.teltaren.credit.boost.form.CreditFormViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import money.Amount
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class CreditAmountViewModel(
    private val amount: Amount,
    private val fundingId: Long,
    private val delayNextCredit: Int,
    private val userData: CreditFormViewModel.FormUserData?,
    private val trackingInfo: TrackingInfo,
    private val currencyFormatter: DefaultMoneyFormatter,
    private val userProfileRepository: UserPropertiesRepository,
    tracking: OnboardingTracker,
) : BkViewModel<CreditAmountViewModel.State>() {

    sealed class Destination : ConsumableEvent.Path {
        data class Schedule(
            val amount: Int,
            val maxAmount: Amount,
            val fundingId: Long,
            val userData: CreditFormViewModel.FormUserData,
            val delayNextCredit: Int,
            val trackingInfo: TrackingInfo,
        ) : Destination()
    }

    data class State(
        val availableAmount: Amount = Amount.ZERO_NULL,
        val formattedAmount: String? = null,
        val amount: Int = availableAmount.value.toInt(),
        val delayNextCredit: Int = 0,
    ) {
        companion object {
            internal const val minimumAmount = 100
        }

        /**
         * Recomputed on every copy, since copy builds a new State. With 500 available and amount
         * 50, the range 100..500 excludes 50, so isValid is false; with 80 available the range is
         * empty and hasMinimumBalance is false.
         */
        private val isAmountInRange: Boolean = amount in minimumAmount..availableAmount.value.toInt()

        val hasMinimumBalance: Boolean = availableAmount.value.toInt() >= minimumAmount

        val isValid: Boolean = isAmountInRange && hasMinimumBalance
    }

    init {
        updateState {
            copy(
                availableAmount = this@CreditAmountViewModel.amount,
                formattedAmount = currencyFormatter.formatAmount(this@CreditAmountViewModel.amount, hasAmout = true),
                delayNextCredit = this@CreditAmountViewModel.delayNextCredit,
            )
        }

        tracking.trackAndObserve(AnalyticsEvent.UserHasStartedFunnel("cdp", "CDP souscription", "CDP_SOUS"))

        // Ensure from is set to "eligibility" if not already set
        val updatedTrackingInfo = if (trackingInfo.from.isNullOrEmpty()) {
            trackingInfo.copy(from = "eligibility")
        } else {
            trackingInfo
        }

        // Only this event gets the defaulted value; Destination.Schedule still receives the
        // unchanged trackingInfo.
        tracking.trackAndObserve(AnalyticsEvent.LoanAmountChoiceDisplayed(updatedTrackingInfo))
    }

    override fun createInitialState(): State = State()

    fun setAmount(newAmount: Int) {
        updateState { copy(amount = newAmount) }
    }

    fun requestMiniLoan(requestedAmount: Int) {
        // Without form user data nothing happens: no navigation and no profile save. The requested
        // amount is not checked against State here.
        if (userData == null) return

        navigateTo(
            Destination.Schedule(
                amount = requestedAmount,
                maxAmount = amount,
                fundingId = fundingId,
                userData = userData,
                delayNextCredit = delayNextCredit,
                trackingInfo = trackingInfo,
            ),
        )

        // The save starts after navigation is requested and runs in viewModelScope, so clearing
        // the view model cancels it; first() waits for one emission only.
        viewModelScope.launch {
            userProfileRepository.saveProfile(
                UserProfileJson.UserProfile.UserProfileMiniLoan(
                    fundingAmount = requestedAmount,
                ),
            ).first()
        }
    }
}
