/*
 * Holds the eligibility-result screen state for one lender result. Each LenderType maps to the
 * matching LoanCardType. On creation it starts a repayment simulation only for credit-line and
 * loan results. It also sends a funnel-result analytics event. Both simulation collectors write
 * into the shared simulation flow, which the screen observes.
 */
package com.teltaren.credit.eligible.result

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.FundingRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.SimulateCLDataJson
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repayment.LenderType
import repayment.LoanCardType
import repayment.Repayment

class ResultEligibilityViewModel(
    private val loanResult: LenderType,
    val repayment: Repayment?,
    val loanId: Int,
    val trackingInfo: TrackingInfo,
    private val loanRepository: FundingRepository,
    private val creditLineRepository: CreditLineRepository,
    private val tracking: OnboardingTracker,
    private val creditRepository: EligibilityCreditRepository
) : ViewModel() {

    /**
     * Stays null until a simulation emits. A failed Result is also written as null, so an error
     * clears any earlier simulation.
     */
    val simulation = MutableStateFlow<SimulateFundingCredit?>(null)

    val loanCardType: LoanCardType
        get() = when (loanResult) {
            LenderType.CETELEM -> LoanCardType.CETELEM
            LenderType.RESERVE -> LoanCardType.RESERVE
            LenderType.CREDIT_LINE -> LoanCardType.CREDIT_LINE
            LenderType.LOANS -> LoanCardType.LOANS
        }

    /**
     * Cetelem and reserve results start no simulation, so simulation stays null for them.
     */
    init {
        if (loanCardType == LoanCardType.CREDIT_LINE) loadCreditLine()
        if (loanCardType == LoanCardType.LOANS) loadLoans()

        viewModelScope.launch {
            // The event is sent only when a local credit exists. Its repayment count strips every
            // "x", so "3x" becomes 3, and a value that is not a number becomes null.
            creditRepository.collectLocalCredit()?.let { credit ->
                tracking.trackAndObserve(
                    AnalyticsEvent.LoanSimulationFunnelResult(
                        trackingInfo.getTrackingSource(),
                        when (loanCardType) {
                            LoanCardType.CETELEM -> "Cetelem"
                            LoanCardType.RESERVE -> "CDP"
                            LoanCardType.CREDIT_LINE -> "Crédit Line"
                            LoanCardType.LOANS -> "Floa Loan"
                        },
                        loanId,
                        repayment?.value?.replace("x", "")?.toIntOrNull(),
                        credit.statusLabels,
                        credit.displayMode()
                    )
                )
            }
        }
    }

    private fun loadCreditLine() {
        viewModelScope.launch {
            // Without a repayment nothing is simulated. The credit-line request takes the raw
            // string, such as "3x", unlike the loan path.
            val repaymentNumber = repayment?.value ?: return@launch
            val creditLine =
                SimulateCLDataJson(null, loanId, repaymentNumber)
            creditLineRepository.simulateCreditLine(creditLine).collect(CreditLineCollector())
        }
    }

    private fun loadLoans() {
        viewModelScope.launch {
            val repaymentNumber = repayment?.value ?: return@launch
            // "10x" becomes 10 before the call. A value that is not numeric ends the coroutine
            // without any emission.
            val repaymentNumberInt = repaymentNumber.replace("x", "").toIntOrNull() ?: return@launch
            loanRepository.simulateFunding(loanId, repaymentNumberInt)
                .collect(LoansCollector())
        }
    }

    fun onFloaRedirect() {
        tracking.trackAndObserve(
            AnalyticsEvent.UserHasCompletedFunnel(
                "floa",
                "Floa PPR",
                "Redirect",
                trackingInfo
            )
        )
    }

    /**
     * Each emitted Result replaces the current simulation, with null on failure.
     */
    private inner class CreditLineCollector : FlowCollector<Result<SimulateFundingCredit>> {
        override suspend fun emit(value: Result<SimulateFundingCredit>) {
            simulation.emit(value.getOrNull())
        }
    }

    /**
     * Works the same way as CreditLineCollector but is used for the loan simulation flow.
     */
    private inner class LoansCollector : FlowCollector<Result<SimulateFundingCredit>> {
        override suspend fun emit(value: Result<SimulateFundingCredit>) {
            simulation.emit(value.getOrNull())
        }
    }
}
