/*
 * Builds the data for a budget chart that compares cumulative spending in the current period with
 * the previous one, and publishes it through one state flow. `loadBudget` drives everything: it
 * loads two transaction series through `BudgetHelper` and turns each into a daily running total.
 * It then passes them to steps that each copy the state and replace the coordinates, y labels, x
 * labels, threshold or legends. `isPremium` is set once at construction and decides whether the
 * previous series and the legends are shown, while `isPro` follows the environment flow.
 */
package com.cysarex.ui.budgets.chart

import android.content.Context
import android.graphics.PointF
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.viewModelScope
import budget.BudgetHelper
import app.environment.EnvironmentService
import app.environment.UserEnvironment
import app.prefs.premium.PremiumStatus
import budget2.BudgetData
import budget2.BudgetsChartExpense
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import org.joda.time.LocalDate
import unnamed.capitalizeFirst
import kotlin.math.abs

class BudgetChartComparisonViewModel(
    premiumAccountHelper: PremiumStatus,
    userEnvironmentManager: EnvironmentService,
    private val budgetHelper: BudgetHelper,
    private val tracking: OnboardingTracker
) : BudgetChartViewModel() {

    private val state = MutableStateFlow<State>(State())

    init {
        // `isPremium` is read only here, so every premium check in `loadBudget` uses the plan
        // status from when the view model was created.
        this.state.value = state.value.copy(
            isPremium = premiumAccountHelper.hasPaidPlan()
        )

        // The collection runs in `viewModelScope` and stops when the view model is cleared; each
        // emitted environment sets `isPro` to true only for PROFESSIONAL.
        viewModelScope.launch {
            userEnvironmentManager
                .environmentFlowable
                .asFlow()
                .collect {
                    this@BudgetChartComparisonViewModel.state.value = state.value.copy(
                        isPro = it == UserEnvironment.PROFESSIONAL
                    )
                }
        }
    }

    fun trackEvent(from: String) {
        val event = AnalyticsEvent.BudgetHistoryCtaClickedEvent(from)
        tracking.trackAndObserve(event)
    }

    /**
     * Returns the same flow that every update step writes to, so collectors see each partial
     * update as it happens.
     */
    fun getState(): MutableStateFlow<State> {
        return this.state
    }

    fun loadBudget(context: Context, budgetData: BudgetData) {
        val startDate = LocalDate(budgetData.startMillis)
        val endDate = LocalDate(budgetData.endMillis)

        val expenses = buildAmountSeries(
            context = context,
            accountIds = budgetData.accountIds,
            categoryIds = budgetData.categoryIds,
            startDate = startDate,
            endDate = endDate
        )
        // The previous period is always loaded but only shown to premium users
        val expenseForPreviousPeriod =
            buildAmountSeries(
                context = context,
                accountIds = budgetData.accountIds,
                categoryIds = budgetData.categoryIds,
                startDate = startDate,
                endDate = endDate,
                previousPeriod = true
            ).takeIf { state.value.isPremium }

        updateCoordinates(
            expenses = expenses,
            previousPeriodExpenses = expenseForPreviousPeriod
        )

        updateYLabels(
            expenses = expenses,
            previousPeriodExpenses = expenseForPreviousPeriod,
            threshold = budgetData.amountValue
        )

        updateXLabels(
            startDate = startDate
        )

        updateThreshold(
            threshold = budgetData.amountValue
        )

        // For non-premium users the legends are not touched, so they keep their default null.
        if (state.value.isPremium) {
            updateLegends(
                startDate = startDate
            )
        }
    }

    private fun updateThreshold(
        threshold: Double
    ) {
        state.value = state.value.copy(
            threshold = threshold.toFloat()
        )
    }

    private fun updateLegends(
        startDate: LocalDate
    ) {
        // The legends are localized month names, such as March for the current series and February
        // for the comparison one.
        val startMonth = startOfPeriod(startDate)
        val currentLegend = startMonth.monthOfYear().asText.capitalizeFirst()
        val previousLegend = startMonth.minusMonths(1).monthOfYear().asText.capitalizeFirst()

        state.value = state.value.copy(
            legend = currentLegend,
            legendComparison = previousLegend
        )
    }

    private fun updateXLabels(
        startDate: LocalDate
    ) {
        // For a start of Jan 10 the end is Feb 10, and the labels are 10, 15, 20, 25, 30, 4, 9;
        // they are days of the month, so they wrap and are not increasing.
        val endDate = startDate.plusMonths(1)
        // One label every five days up to one month after the start
        val xLabels = generateSequence(startDate) { it.plusDays(5) }
            .takeWhile { !it.isAfter(endDate) }
            .map { it.dayOfMonth.toFloat() }
            .toList()

        state.value = state.value.copy(xLabels = xLabels)
    }

    private fun updateYLabels(
        expenses: List<BudgetsChartExpense>,
        previousPeriodExpenses: List<BudgetsChartExpense>?,
        threshold: Double
    ) {
        // Both series and the threshold feed the y labels, so the axis range covers the budget
        // line and both curves.
        val allExpenses = buildList {
            addAll(expenses)
            addAll(previousPeriodExpenses.orEmpty())
        }

        val yLabels = toFloatList(
            allExpenses
                .map { it.amount }
                .plus(threshold)
        )

        state.value = state.value.copy(
            yLabels = yLabels
        )
    }

    private fun buildAmountSeries(
        context: Context,
        accountIds: List<Long>,
        categoryIds: List<Long>,
        startDate: LocalDate,
        endDate: LocalDate,
        previousPeriod: Boolean = false
    ): List<BudgetsChartExpense> {
        // An offset of -1 asks the helper for the previous period and 0 for the current one.
        // Amounts are made absolute so that negative amounts count as spending.
        val expenses = budgetHelper
            .loadTransactions(
                context,
                accountIds,
                categoryIds,
                if (previousPeriod) -1 else 0
            )
            .map {
                BudgetsChartExpense(
                    date = it.bkLocalDate.localDate,
                    amount = abs(it.amount)
                )
            }
            .sortedBy { it.date }
        // The dates are passed unshifted; `accumulateByDay` moves them back a month for the
        // previous period.
        return accumulateByDay(expenses, startDate, endDate, previousPeriod)
    }

    private fun updateCoordinates(
        expenses: List<BudgetsChartExpense>,
        previousPeriodExpenses: List<BudgetsChartExpense>?
    ) {
        state.value = state.value.copy(
            coordinatesCurrent = toPointList(expenses),
            coordinatesPrevious = if (previousPeriodExpenses != null) toPointList(previousPeriodExpenses) else null
        )
    }

    // Builds a running total of the expenses for each day of the period
    private fun accumulateByDay(
        expenses: List<BudgetsChartExpense>,
        startDate: LocalDate,
        endDate: LocalDate,
        previousPeriod: Boolean
    ): MutableList<BudgetsChartExpense> {
        var accumulatedAmount = 0.0
        val expensesByDay = mutableListOf<BudgetsChartExpense>()

        // Transactions on the same date are summed first, so each day adds a single total.
        val expensesGroupedByDay = expenses.groupBy { it.date }
        val expensesSumGroupedByDay =
            expensesGroupedByDay.mapValues { (_, list) -> list.sumOf { it.amount } }

        // `minusMonths` clamps to the last valid day, so an end of Mar 31 becomes Feb 28 or 29 for
        // the previous period.
        val actualStartDate = if (previousPeriod) {
            startDate.minusMonths(1)
        } else {
            startDate
        }

        val actualEndDate = if (previousPeriod) {
            endDate.minusMonths(1)
        } else {
            // The current series stops at today rather than at the budget end, so the curve only
            // covers days that have already happened.
            LocalDate.now()
        }

        var currentDate = actualStartDate

        // If today is before the start date the loop never runs and the series is empty. Days
        // without expenses repeat the running total: 5 on day 1 and 3 on day 3 give 5, 5, 8.
        while (currentDate <= actualEndDate) {
            val currentExpenses = expensesSumGroupedByDay[currentDate]

            if (currentExpenses != null) {
                accumulatedAmount += currentExpenses
            }

            expensesByDay.add(BudgetsChartExpense(currentDate, accumulatedAmount))
            currentDate = currentDate.plusDays(1)
        }
        return expensesByDay
    }

    /**
     * Chart state is replaced through `copy` by each update step; `coordinatesPrevious` and the
     * legends stay null unless the premium path fills them.
     */
    data class State(
        val isPro: Boolean = false,
        val isPremium: Boolean = false,
        val threshold: Float = 0f,
        val coordinatesCurrent: List<PointF> = emptyList(),
        val coordinatesPrevious: List<PointF>? = null,
        val yLabels: List<Float> = emptyList(),
        val xLabels: List<Float> = emptyList(),
        val legend: String? = null,
        val legendComparison: String? = null
    )
}
