/*
 * Holds the state of a withdrawal simulation: the chosen amount, the repayment options eligible
 * for it and the selected one. It sends the simulation and subscription requests through the
 * credit line repository. initialize resets the step and preselects the maximum amount, so
 * updateAmount has filled repayments and selected before simulate reads them. Both request flows
 * are collected by emitter objects that receive this view model. The pending and retried flags are
 * plain fields that callers set and read around those requests.
 */
package com.teltaren.credit.line.manage.simulation

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res.StringResources
import com.cysarex.R
import com.cysarex.data.repository.CreditLineRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cyrotia.network.dto.json.creditline.SimulateCLDataJson
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import com.cyrotia.network.dto.json.creditline.SubscribeCLDataJson
import kotlinx.coroutines.launch
import repayment.Repayment

/**
 * Withdrawal simulation on a running credit line: the user enters an amount (60 up to the amount
 * available), picks a repayment count, sees the simulated schedule, then subscribes.
 */
class CLSimulateViewModel(
    private val idCl: String,
    val trackingInfo: TrackingInfo,
    private val withdraw: Double,
    private val tracking: OnboardingTracker,
    private val creditLineRepository: CreditLineRepository,
) : ViewModel() {

    /**
     * AMOUNT is the entry step and the only value set in this class, by initialize. DETAIL can
     * only be reached by a caller holding the MutableLiveData returned by step().
     */
    enum class Step { AMOUNT, DETAIL }

    /** One row of the simulated schedule, with an optional second line. */
    data class SimulationItem(
        @DrawableRes val iconRes: Int,
        val primary: SimulationDetail,
        val secondary: SimulationDetail? = null,
    )

    /**
     * labelArg goes with the label. Only the next monthly amount row fills it, with the selected
     * repayment's value.
     */
    data class SimulationDetail(
        @StringRes val labelRes: Int,
        val value: String,
        val valueType: ValueType,
        val labelArg: String = "",
    ) {
        /**
         * Tags how value is meant to be rendered: summaryItems uses it for the amounts, the rate
         * and the first payment date.
         */
        enum class ValueType { EURO, PERCENT, DATE }
    }

    private val step = MutableLiveData(Step.AMOUNT)
    private val simulationResult: LiveData<Result<SimulateFundingCredit>> = MutableLiveData()
    private val subscribeResult: LiveData<Result<SimulateFundingCredit>> = MutableLiveData()

    /**
     * Set only by updateAmount, from a whole number converted to Double. simulate sends it back
     * truncated with toInt.
     */
    private var amount = 0.0
    private var repayments: List<Repayment> = emptyList()
    /**
     * Repayment.empty() stands for no eligible choice. updateAmount falls back to it when no
     * option is enabled, and its value is then what simulate sends.
     */
    private var selected: Repayment = Repayment.empty()

    /**
     * These flags are plain fields, not LiveData. They live as long as the view model, but nothing
     * observes them.
     */
    private var simulationPending = false
    private var simulationRetried = false
    private var subscribePending = false
    private var subscribeRetried = false

    /**
     * Must run before simulate so that amount, repayments and selected are set. Starting at
     * maxAmount preselects the counts that the highest amount is eligible for.
     */
    fun initialize() {
        step.value = Step.AMOUNT
        updateAmount(maxAmount())
    }

    fun step(): MutableLiveData<Step> = step

    fun simulationResult(): LiveData<Result<SimulateFundingCredit>> = simulationResult

    fun subscribeResult(): LiveData<Result<SimulateFundingCredit>> = subscribeResult

    fun creditLineId(): String = idCl

    /**
     * Truncates the withdrawable amount, for example 1500.75 becomes 1500.
     */
    fun maxAmount(): Int = withdraw.toInt()

    fun amount(): Double = amount

    /**
     * Keeps the repayment counts the amount is eligible for, enabled first; the current choice
     * stays selected when still eligible, else the first eligible one is.
     */
    fun updateAmount(value: Int) {
        amount = value.toDouble()
        // Ineligible counts stay in the list but are disabled. For example, a count not eligible
        // for 300 is still shown, with isEnable false.
        val options = Repayment.getAllOptions().onEach { it.isEnable = it.isEligibleFor(value) }
        // Matching on value rather than identity keeps the user's count across amount changes. For
        // example, after picking 10 repayments, lowering the amount keeps 10 as long as that
        // option is still enabled.
        val keep = options.firstOrNull { it.isEnable && it.value == selected.value }
            ?: options.firstOrNull { it.isEnable }
        keep?.isSelect = true
        selected = keep ?: Repayment.empty()
        // The display order comes from DescendingComparator, not from the order getAllOptions
        // returns.
        repayments = options.sortedWith(DescendingComparator<Repayment>())
    }

    fun selectRepayment(repayment: Repayment) {
        selected = repayment
        // Replaces the list with copies whose isSelect is true only where value matches the chosen
        // one. The previous list is not mutated.
        repayments = repayments.map { it.copy(isSelect = it.value == repayment.value) }
    }

    fun repaymentItems(): List<Repayment> = repayments

    /**
     * Sends the credit line id, the amount truncated to an int and the selected count's value.
     * Collection runs in viewModelScope, so it ends when the view model is cleared.
     */
    fun simulate() {
        viewModelScope.launch {
            creditLineRepository.simulateCreditLine(
                SimulateCLDataJson(idCl, amount.toInt(), selected.value)
            ).collect(ResultEmitter(this@CLSimulateViewModel))
        }
    }

    fun subscribe() {
        viewModelScope.launch {
            // The request carries only the credit line id and an empty body. The amount and count
            // chosen here are not part of it.
            creditLineRepository.subscribeCreditLine(idCl, SubscribeCLDataJson())
                .collect(SecondResultEmitter(this@CLSimulateViewModel))
        }
    }

    /**
     * Builds three rows from a simulation result. The first holds the amount. The second holds the
     * next monthly payment, labelled with the selected count, plus the first payment date. The
     * third holds the total due plus the taeg value as text.
     */
    fun summaryItems(data: SimulateFundingCredit): List<SimulationItem> = listOf(
        SimulationItem(
            R.drawable.ic_moneys,
            SimulationDetail(StringResources.amountLabel, data.amountFormatter, SimulationDetail.ValueType.EURO)
        ),
        SimulationItem(
            R.drawable.ic_calendar,
            SimulationDetail(
                StringResources.nextMonthlyLabel,
                data.nextMonthlyFormatter,
                SimulationDetail.ValueType.EURO,
                selected.value
            ),
            SimulationDetail(StringResources.firstPaymentTitle, data.firstPayment(), SimulationDetail.ValueType.DATE)
        ),
        SimulationItem(
            R.drawable.ic_coin,
            SimulationDetail(StringResources.totalAmountDueLabel, data.totalAmountDueFormatter, SimulationDetail.ValueType.EURO),
            SimulationDetail(StringResources.taegLabel, data.taeg.toString(), SimulationDetail.ValueType.PERCENT)
        ),
    )

    fun onDetailDisplayed() {
        tracking.trackAndObserve(AnalyticsEvent.LoanSimulationFunnelRepaymentOptions())
    }

    /**
     * Only clears subscribeRetried, so the subscription retry flag starts over after that
     * validation.
     */
    fun onDsp2Validated() {
        subscribeRetried = false
    }

    /**
     * Both sources return the same trackingInfo given at construction.
     */
    fun simulationSource(): TrackingInfo = trackingInfo

    fun subscribeSource(): TrackingInfo = trackingInfo

    fun setSimulationPending(pending: Boolean) {
        simulationPending = pending
    }

    fun isSimulationPending() = simulationPending

    fun setSimulationRetried(retried: Boolean) {
        simulationRetried = retried
    }

    fun setSubscribePending(pending: Boolean) {
        subscribePending = pending
    }

    fun isSubscribePending() = subscribePending

    fun setSubscribeRetried(retried: Boolean) {
        subscribeRetried = retried
    }
}
