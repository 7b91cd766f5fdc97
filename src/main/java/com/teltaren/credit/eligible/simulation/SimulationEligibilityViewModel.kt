/*
 * Drives a loan simulation screen in which the user enters or picks an amount, then a repayment
 * option, and sees a simulated offer. Each amount change stores the formatted text, checks it
 * against three flags, clears the receive-delay choice and the selected option, and thereby
 * rebuilds the option list and restarts the simulation. isFundingMode, derived from the current
 * amount, decides both which option set is built and which repository simulates. All screen state
 * lives in MutableStateFlows. Only the latest simulation coroutine is kept running.
 */
package com.teltaren.credit.eligible.simulation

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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repayment.Repayment
import repayment.RepaymentDelay
import app.res.StringResources
import app.util.formatDouble
import app.util.formatInt
import app.util.removeNarrowNoBreakSpace
import java.util.Comparator

class SimulationEligibilityViewModel(
    private val flagB: Boolean,
    private val flagC: Boolean,
    private val flagD: Boolean,
    val trackingInfo: TrackingInfo,
    private val tracking: OnboardingTracker,
    private val creditRepository: EligibilityCreditRepository,
    private val creditLineRepository: CreditLineRepository,
    private val loanRepository: FundingRepository,
) : ViewModel() {

    /**
     * Preset amounts shown as shortcuts; availableAmounts decides which of them are offered.
     */
    enum class SimulationAmount(val titleRes: Int, val amount: Int) {
        AMOUNT_100(StringResources.simulationAmount100, 100),
        AMOUNT_500(StringResources.simulationAmount500, 500),
        AMOUNT_1000(StringResources.simulationAmount1000, 1000),
        AMOUNT_3000(StringResources.simulationAmount3000, 3000),
        AMOUNT_5000(StringResources.simulationAmount5000, 5000),
    }

    /**
     * Written only by selectOption; read when options are rebuilt and when a simulation is
     * requested.
     */
    private var selectedOption: Repayment? = null
    /**
     * Kept so that each new request cancels the previous one, and an older result cannot overwrite
     * a newer one.
     */
    private var simulationJob: Job? = null

    /**
     * Holds formatted text; amountValue parses it back, so every amount check reads this flow.
     */
    val amountText = MutableStateFlow("")
    val options = MutableStateFlow<List<Repayment>>(listOf())
    val simulation = MutableStateFlow<SimulateFundingCredit?>(null)

    val isAmountValid = MutableStateFlow(false)
    val receiveLoan = MutableStateFlow<RepaymentDelay?>(null)

    /**
     * Tracks the amount step of the funnel once, when the ViewModel is created.
     */
    init {
        viewModelScope.launch {
            creditRepository.collectLocalCredit().let { credit ->
                tracking.trackAndObserve(AnalyticsEvent.LoanSimulationFunnelAmount(trackingInfo.getTrackingSource(), credit.creditLine, credit.displayMode()))
            }
        }
    }

    private fun refreshOptions() {
        options.value = if (isFundingMode()) buildCreditLineOptions() else buildLoanOptions()
        fetchSimulation()
    }

    private fun fetchSimulation() {
        simulationJob?.cancel()
        simulationJob = viewModelScope.launch {
            // Term is the option value without its "x", e.g. "12x" gives 12; no option or
            // unparsable text gives 0.
            val totalRepay = selectedOption?.value?.replace("x", "")?.toIntOrNull() ?: 0
            val simulationFlow = if (isFundingMode()) {
                loanRepository.simulateFunding(
                    amount = amountValue(), term = totalRepay
                )
            } else {
                // The credit-line request gets the raw option value, or an empty string when
                // nothing is selected.
                creditLineRepository.simulateCreditLine(SimulateCLDataJson(null, amountValue(), selectedOption?.value ?: ""))
            }
            // A failed result clears the simulation
            simulationFlow.collect { result ->
                simulation.emit(result.getOrNull())
            }
        }
    }

    class LoanOptionComparator : Comparator<Repayment> {
        override fun compare(a: Repayment, b: Repayment): Int {
            // Arguments are swapped so that enabled options (true) sort before disabled ones;
            // sortedWith is stable, so each group keeps its source order.
            return compareValues(b.isEnable, a.isEnable)
        }
    }

    class CreditLineOptionComparator : Comparator<Repayment> {
        override fun compare(a: Repayment, b: Repayment): Int {
            return compareValues(b.isEnable, a.isEnable)
        }
    }

    private fun buildLoanOptions(): List<Repayment> {
        return Repayment.getAllOptions().map { option ->
            option.isSelect = selectedOption?.value == option.value
            // Enabled state depends on the amount at build time, so options must be rebuilt
            // whenever the amount changes.
            option.isEnable = option.isEligibleFor(amountValue())
            option
        }.toList().sortedWith(LoanOptionComparator())
    }

    private fun buildCreditLineOptions(): List<Repayment> {
        return Repayment.getLongOptions().map { option ->
            option.isSelect = selectedOption?.value == option.value
            // Every long option is enabled here, so sorting leaves their order unchanged.
            option.isEnable = true
            option
        }.toList().sortedWith(CreditLineOptionComparator())
    }

    private fun isAmountEligible(amount: Int?): Boolean {
        // E.g. 300 needs flagB or flagC, 1000 needs flagC or flagD, and 1500 to 70000 always
        // passes; null, below 100 or above 70000 fails.
        return amount != null && when (amount) {
            in 100..499 -> flagB || flagC
            in 500..1499 -> flagC || flagD
            in 1500..70000 -> true
            else -> false
        }
    }

    fun isImmediateAllowed(): Boolean {
        // Both cases need an amount of 100 to 499 and flagB; then either IMMEDIATELY is chosen or
        // flagC is off.
        return (amountValue() in 100..499 && flagB && receiveLoan.value == RepaymentDelay.IMMEDIATELY) || (amountValue() in 100..499 && flagB && !flagC)
    }

    fun isLargeAmount(): Boolean {
        // E.g. 2000 with flagC off gives true, 5000 gives false, and 7000 gives true.
        return (amountValue() in 1500..3000 && !flagC) || amountValue() > 6000
    }

    fun isLowBothFlags(): Boolean {
        return (amountValue() in 100..499 && flagB && flagC)
    }

    fun isFundingMode(): Boolean {
        // E.g. 800 is funding only when flagC is off, 4000 always is, and 7000 never is.
        return (amountValue() in 500..3000 && !flagC) || amountValue() in 3001..6000
    }

    fun isInCreditLineRange(): Boolean {
        return amountValue() in 100..6000 && (flagC || flagD)
    }

    fun updateAmount(input: String?) {
        // Null or non-numeric input yields null, which clears the text and marks the amount
        // invalid.
        val value = input?.removeNarrowNoBreakSpace()?.toIntOrNull()
        // The text is emitted before selectOption runs, so the option rebuild and the simulation
        // read the new amount.
        viewModelScope.launch {
            amountText.emit(value?.formatInt() ?: "")
            isAmountValid.emit(isAmountEligible(value))
            receiveLoan.emit(null)
            selectOption(null)
        }
    }

    fun selectReceiveLoan(receiveLoan: RepaymentDelay) {
        viewModelScope.launch {
            this@SimulationEligibilityViewModel.receiveLoan.emit(receiveLoan)
        }
    }

    fun selectOption(option: Repayment?) {
        // Clears any stale result right away, before the new simulation answers.
        viewModelScope.launch { simulation.emit(null) }
        selectedOption = option
        refreshOptions()
    }

    fun trackTemporality() {
        viewModelScope.launch {
            creditRepository.collectLocalCredit().let { credit ->
                tracking.trackAndObserve(AnalyticsEvent.LoanSimulationFunnelTemporality(trackingInfo.getTrackingSource(), credit.creditLine, credit.displayMode()))
            }
        }
    }

    fun trackRepaymentOptions() {
        tracking.trackAndObserve(AnalyticsEvent.LoanSimulationFunnelRepaymentOptions())
    }

    /**
     * Empty or unparsable text gives 0, which fails every range check above.
     */
    fun amountValue() = amountText.value.removeNarrowNoBreakSpace()?.toIntOrNull() ?: 0

    // Only one of the 100 and 500 presets is offered, depending on the flags
    fun availableAmounts(): List<SimulationAmount> {
        // With flagB or flagC, 500 is dropped, leaving 100, 1000, 3000 and 5000; with neither, 100
        // is dropped instead.
        return SimulationAmount.entries.filterNot {
            (!flagB && !flagC) && it == SimulationAmount.AMOUNT_100 || (flagB || flagC) && it == SimulationAmount.AMOUNT_500
        }
    }

    /**
     * Matches the smallest preset that availableAmounts keeps for the same flags.
     */
    fun defaultAmountText(): String = if (flagB || flagC) {
        100.0
    } else {
        500.0
    }.formatDouble()
}
