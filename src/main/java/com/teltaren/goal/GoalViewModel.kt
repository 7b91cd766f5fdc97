/*
 * Turns income and expense queries into the labels, gauge value, gauge colour and saving
 * recommendation of a monthly goal screen, and exposes each as a read-only flow backed by a
 * private mutable one. Construction starts three jobs: the goal-created check, the balance from
 * the second pair of period bounds, and the recommendation, which waits for that balance.
 * refreshAll then sums incomes and expenses for the first pair of bounds and only afterwards
 * subscribes to the goal alerts stream. Each alert result redraws the remaining labels and the
 * gauge from the stored totals, and the first gauge colour is sent once as a tracking event.
 * Preference flags decide whether the explanation and saving card are shown.
 */
package com.teltaren.goal

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.finance.model.TransactionType
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.goal.InvestmentRecommendationFlow
import app.home.goal.GaugeState
import tracking.TrackingValues
import app.period.PeriodProvider
import app.norsara.NorsaRa
import app.util.isNonNegativeDouble
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.cysarex.data.repository.GoalRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import money.Amount
import analytics.AnalyticsEvent
import analytics.OnboardingTracker

class GoalViewModel(
    private val host: String,
    private val trackingInfo: TrackingInfo?,
    private val tracking: OnboardingTracker,
    private val getExpensesUseCase: GoalListQuery,
    private val getIncomesUseCase: GoalSearch,
    private val goalRepository: GoalRepository,
    private val currencyFormatter: MoneyFormatter,
    private val dateProvider: PeriodProvider,
    private val accountRepository: AccountRepository,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val getInvestmentRecommendationUseCase: InvestmentRecommendationFlow,
    private val currencyProvider: CurrencyProvider,
    private val preferences: EncryptedPreferences
) : ViewModel() {

    /**
     * One-shot outcome sent on events after each alerts result; Loading is never emitted by the
     * methods here.
     */
    sealed class Status {
        object Loading : Status()
        object Success : Status()
        object Failure : Status()
    }

    /**
     * These bounds are read lazily from the provider on first use and then fixed for the life of
     * the ViewModel; loadIncomes and loadExpenses use the first pair, observeBalance the second.
     */
    val periodStart: Long by lazy { dateProvider.getCurrentMonthStartMillis() }
    val previousPeriodStart: Long by lazy { dateProvider.getCurrentMonthEndMillis() }
    private val periodEnd: Long by lazy { dateProvider.getPreviousMonthStartMillis() }
    private val nextPeriodStart: Long by lazy { dateProvider.getPreviousMonthEndMillisAlt() }
    val monthLabel: String by lazy { dateProvider.getMonthName() }
    val currentMonth: String by lazy { dateProvider.getPreviousMonthName() }

    /**
     * Guards sendTrackingOnce so the view event goes out at most once per ViewModel instance.
     */
    private var trackingSent = false
    /**
     * Written by observeBalance and read by observeGaugeProgress only after balanceJob has
     * finished.
     */
    private var balanceDifference = 0.0
    private var balanceJob: Job? = null
    private var savingCardJob: Job? = null
    /**
     * Held only in memory, so it starts false again for every new ViewModel.
     */
    private var explanationPending = false

    /**
     * Created without replay or buffer, so a status emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<Status>()
    val events: SharedFlow<Status> = _events

    /**
     * Text flows start as a formatted zero so the screen shows an amount before the first load
     * finishes.
     */
    private val expenses = MutableStateFlow(currencyFormatter.format2(Amount.ZERO_EUR))
    val expensesTextFlow: StateFlow<String> = expenses

    private val incomes = MutableStateFlow(currencyFormatter.format2(Amount.ZERO_EUR))
    val incomesTextFlow: StateFlow<String> = incomes

    private val gauge = MutableStateFlow(0.0)
    val gaugeProgressFlow: StateFlow<Double> = gauge

    private val balance = MutableStateFlow(currencyFormatter.format2(Amount.ZERO_EUR))
    val remainingLabelFlow: StateFlow<String> = balance

    private val goalState = MutableStateFlow(GaugeState.GREEN_STATE)
    val gaugeColorFlow: StateFlow<GaugeState> = goalState

    private val overBudget = MutableStateFlow(false)
    val isOverBudgetFlow: StateFlow<Boolean> = overBudget

    private val balanceText = MutableStateFlow(currencyFormatter.format2(Amount.ZERO_EUR))
    val balanceLabelFlow: StateFlow<String> = balanceText

    /**
     * Placeholder goal with an empty breakdown list, so the gauge and label code finds no third
     * entry until alerts arrive.
     */
    private val initialGoal = NorsaRa(0.0, "", listOf(), listOf(), listOf())
    private val goal = MutableStateFlow(initialGoal)
    val goalDataFlow: StateFlow<NorsaRa> = goal

    private val availableBudget = MutableStateFlow("")
    val spentLabelFlow: StateFlow<String> = availableBudget

    /**
     * Running totals for the current query window; both start at zero and are replaced, not added
     * to, on every load.
     */
    var totalIncomes = Amount.ZERO_EUR
    var totalSpent = Amount.ZERO_EUR

    private val goalCreated = MutableStateFlow(false)
    val goalCreatedFlow: StateFlow<Boolean> = goalCreated

    private val recommendation = MutableStateFlow<InvestmentRecommendation?>(null)
    val recommendationFlow: StateFlow<InvestmentRecommendation?> = recommendation

    /**
     * observeBalance must run before observeGaugeProgress: it assigns balanceJob, and with it
     * still null the join is skipped and the recommendation is loaded for a balance of 0.0.
     */
    init {
        loadGoalCreated()
        observeBalance()
        observeGaugeProgress()
    }

    fun refreshAll() {
        viewModelScope.launch {
            // loadIncomes and loadExpenses suspend until their totals are set, so alerts are
            // collected only once both totals are present.
            listOf(async { loadIncomes() }, async { loadExpenses() }).awaitAll()

            // Each call replaces the previous collector on the alerts stream.
            observeSavingCard()
        }
    }

    /**
     * Calling this again cancels the earlier collection first, so only one collector writes to the
     * goal flow.
     */
    fun observeSavingCard() {
        savingCardJob?.cancel()
        savingCardJob = viewModelScope.launch {

            goalRepository.observeAlerts().collect { result ->

                if (result.isSuccess) {
                    val alerts = result.getOrThrow()
                    goal.emit(alerts)
                    // Both refreshes read goal.value, so the alerts must be emitted before they
                    // launch.
                    refreshRemainingLabels()
                    refreshGauge()
                    _events.emit(Status.Success)
                }

                // A result that is neither success nor failure cannot occur, so every result sends
                // exactly one status.
                if (result.exceptionOrNull() != null) {
                    _events.emit(Status.Failure)
                }
            }

        }
    }

    fun sendCreateGoalEvent() {
        tracking.trackAndObserve(AnalyticsEvent.GoalHistory())
    }

    /**
     * Sends nothing when host equals the no-tracking host; trackingSent is only set after a send,
     * so a call skipped for that reason does not use up the single send.
     */
    private fun sendTrackingOnce(eventName: String) {
        if (!trackingSent && host != TrackingValues.noTrackingHost()) {
            // Copies every field of the incoming tracking info except from, which is replaced by
            // the resolved source name.
            val allInfo = TrackingInfo(
                from = resolveTrackingSource(),
                medium = trackingInfo?.medium,
                content = trackingInfo?.content,
                source = trackingInfo?.source,
                vertical = trackingInfo?.vertical,
                type = trackingInfo?.type
            )
            tracking.trackAndObserve(
                AnalyticsEvent.ViewObjective(
                    name = eventName,
                    trackingInfo = allInfo
                )
            )
            trackingSent = true
        }
    }

    private fun updateGaugeProgress(spent: Double) {
        viewModelScope.launch {
            // Reduces to (incomes − spent − set-aside) / incomes; with incomes 2000, spent 600 and
            // a set-aside of 500 this is 900 / 2000 = 0.45, which GaugeState maps to a colour.
            val ratio = (((totalIncomes.asDouble() - (totalSpent.asDouble() + spent)) * 100) / totalIncomes.asDouble()) / 100
            val state = GaugeState.stateFor(ratio)
            goalState.emit(state)
            sendTrackingOnce(GaugeState.colorName(state))
        }
    }

    /**
     * Must run after the alerts are stored and the totals loaded, since it reads goal.value,
     * totalIncomes and totalSpent at launch time.
     */
    private fun refreshGauge() {
        viewModelScope.launch {

            try {

                // The third breakdown entry is treated as the set-aside amount; a list shorter
                // than three gives null and nothing is set aside.
                val breakdownItem = goal.value.goalBreakDownList.getOrNull(2)

                if (totalIncomes.isZero()) {
                    gauge.emit(0.0)
                } else {
                    // Share of the incomes left after spending, the third breakdown entry being set aside
                    val percentage = 100 - ((totalSpent.value.toDouble() / (if (breakdownItem != null) {
                        totalIncomes.value.toDouble() - breakdownItem.amount
                    } else {
                        totalIncomes.value.toDouble()
                    })) * 100)

                    // Rounded to a whole percentage before being emitted as a Double.
                    gauge.emit(percentage.roundToInt().toDouble())
                }

                // The colour is worked out even when incomes are zero, after the gauge value has
                // been emitted.
                updateGaugeProgress((breakdownItem?.amount ?: 0.0))
            } catch (e: Exception) {
                // Any exception during the calculation resets the gauge to zero instead of ending
                // the coroutine.
                Log.e("Exception", "Exception when calculate Gauge progress: $e")
                gauge.emit(0.0)
            }
        }
    }

    private fun refreshRemainingLabels() {
        viewModelScope.launch {

            // Without a third breakdown entry, both labels keep their previous values.
            val breakdown = goal.value.goalBreakDownList.getOrNull(2) ?: return@launch
            availableBudget.emit(currencyFormatter.formatAmount(Amount(breakdown.amount, totalIncomes.currency), true))

            // For example, incomes 2000, set-aside 500 and spent 600 leave 900, which may also be
            // negative.
            val remaining = totalIncomes.asDouble() - breakdown.amount - totalSpent.asDouble()
            balance.emit(currencyFormatter.formatAmount(Amount(remaining, totalIncomes.currency), true))
        }
    }

    private fun loadGoalCreated() {
        viewModelScope.launch {
            val created = accountRepository.hasOkStatus()
            goalCreated.emit(created)
        }
    }

    /**
     * Kotlin string concatenation writes a null part as "null", so with no tracking info this
     * returns "deeplink_null_null".
     */
    private fun buildDeeplinkSource(): String {
        return "deeplink" + "_" +
                trackingInfo?.medium + "_" +
                trackingInfo?.content
    }

    /**
     * Suspends until the total is stored, which refreshAll relies on before it starts observing
     * alerts.
     */
    private suspend fun loadExpenses() {
        coroutineScope {

            val amounts = getExpensesUseCase
                .queryGoals(
                    TransactionType.EXPENSES,
                    userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                    periodStart,
                    previousPeriodStart
                ).map { it.amount }

            // Only positive amounts count; zero and negative entries are ignored, and an empty
            // result gives a zero total instead of a reduce error.
            val validAmounts = amounts.filter { it.isPositive() }
            totalSpent = if (validAmounts.isEmpty()) Amount.ZERO_EUR else validAmounts.reduce { acc: Amount, value: Amount -> acc + value }
            // The label is rebuilt with the provider's default currency, while totalSpent keeps
            // the currency produced by the sum.
            expenses.emit(currencyFormatter.formatAmount(Amount(totalSpent.amountValue, currencyProvider.defaultCurrency()), true))
        }
    }

    /**
     * Same steps as loadExpenses for incomes; this total is the denominator of both gauge
     * calculations.
     */
    private suspend fun loadIncomes() {
        coroutineScope {

            val amounts = getIncomesUseCase
                .queryGoals(
                    TransactionType.INCOMES,
                    userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                    periodStart,
                    previousPeriodStart
                ).map { it.amount }

            val validAmounts = amounts.filter { it.isPositive() }
            totalIncomes = if (validAmounts.isEmpty()) Amount.ZERO_EUR else validAmounts.reduce { acc: Amount, value: Amount -> acc + value }
            incomes.emit(currencyFormatter.formatAmount(Amount(totalIncomes.amountValue, currencyProvider.defaultCurrency()), true))
        }
    }

    /**
     * Runs once from init; it keeps its totals local and leaves totalIncomes and totalSpent alone,
     * sharing only balanceDifference.
     */
    private fun observeBalance() {
        balanceJob = viewModelScope.launch {
            val amountsIncomes = getIncomesUseCase
                .queryGoals(
                    TransactionType.INCOMES,
                    userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                    periodEnd,
                    nextPeriodStart
                ).map { it.amount }

            val validIncomes = amountsIncomes.filter { it.isPositive() }
            val incomes = if (validIncomes.isEmpty()) Amount.ZERO_EUR else validIncomes.reduce { acc: Amount, value: Amount -> acc + value }

            val amountsExpenses = getExpensesUseCase
                .queryGoals(
                    TransactionType.EXPENSES,
                    userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                    periodEnd,
                    nextPeriodStart
                ).map { it.amount }

            val validExpenses = amountsExpenses.filter { it.isPositive() }
            val expenses = if (validExpenses.isEmpty()) Amount.ZERO_EUR else validExpenses.reduce { acc: Amount, value: Amount -> acc + value }

            // With incomes 1500 and expenses 1800 the difference is −300, which fails the
            // non-negative test below.
            balanceDifference = incomes.asDouble() - expenses.asDouble()

            val hasBalance = isNonNegativeDouble(balanceDifference)

            // The over-budget flow receives the same non-negative test as hasBalance.
            overBudget.emit(isNonNegativeDouble(balanceDifference))
            // A negative difference is shown as zero.
            balanceText.emit(currencyFormatter.formatAmount(Amount(if (hasBalance) balanceDifference else 0.0, totalIncomes.currency), true))
        }
    }

    fun observeGaugeProgress() {
        viewModelScope.launch {
            // balanceDifference is read once, after the balance query completes; later changes
            // do not reload the recommendation.
            balanceJob?.join()
            // A negative balance is clamped to zero before asking for a recommendation.
            val balance = if (isNonNegativeDouble(balanceDifference)) {
                balanceDifference
            } else {
                0.0
            }

            getInvestmentRecommendationUseCase.loadRecommendation(balance).collect {
                // A failed result is published as null, clearing any earlier recommendation.
                recommendation.emit(it.getOrNull())
            }
        }
    }

    fun markExplanationShown() {
        preferences.putBoolean(Entry.GOAL_EXPLANATION_ALREADY_SHOW, true)
    }

    fun enableExplanation() {
        explanationPending = true
    }

    fun hideSavingCard() {
        preferences.putBoolean(Entry.SAVING_CARD_HIDED, true)
    }

    /**
     * GOAL_ALREADY_CREATED counts as true when it was never stored; the explanation also needs
     * enableExplanation to have been called on this instance and must not have been marked as
     * shown.
     */
    fun shouldShowExplanation(): Boolean {
        return preferences.getBoolean(Entry.GOAL_ALREADY_CREATED, true) &&
                !preferences.getBoolean(Entry.GOAL_EXPLANATION_ALREADY_SHOW, false) &&
                explanationPending
    }

    /**
     * Stays true until hideSavingCard has stored its flag.
     */
    fun shouldShowSavingCard(): Boolean {
        return !preferences.getBoolean(Entry.SAVING_CARD_HIDED, false)
    }

    /**
     * Always formats in the currency of Amount.ZERO_EUR, whatever the loaded totals use.
     */
    fun formatAmount(value: Double): String {
        return currencyFormatter.formatAmount(
            Amount(value, Amount.ZERO_EUR.currency),
            true
        )
    }

    /**
     * Conditions are checked in order; a missing tracking info or an unmatched origin falls
     * through to the deeplink source name.
     */
    private fun resolveTrackingSource(): String {
        return when {
            trackingInfo?.from == "profile" -> {
                "profile"
            }

            trackingInfo?.from == TrackingValues.widgetOptimizeOrigin() -> {
                "widget_optimize"
            }

            trackingInfo?.from == TrackingValues.widgetGoalOrigin() -> {
                "widget_goal"
            }

            else -> {
                buildDeeplinkSource()
            }
        }
    }
}
