/*
 * Drives a budget spending history chart by holding a date range in a state flow and collecting
 * it. Each emitted range reloads monthly expense totals through BudgetHelper and rebuilds one
 * State with points, labels, threshold, average and header dates. loadBudgetData must run first,
 * because it sets the first range and starts the collector; shiftHistory then moves that range by
 * five months per step and records an analytics event. Every update step copies
 * currentState.value, so observers can receive partly updated states while a reload is running.
 */
package com.cysarex.ui.budgets.chart

import android.content.Context
import android.graphics.PointF
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import budget.BudgetHelper
import app.ui2.MonthLabelFormatter
import budget2.BudgetData
import budget2.BudgetsChartExpense
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import money.Amount
import org.joda.time.LocalDate
import kotlin.math.abs

class BudgetChartHistoryViewModel(
	private val budgetHelper: BudgetHelper,
	private val currencyFormatter: MoneyFormatter,
	private val tracking: OnboardingTracker,
	private val currencyProvider: CurrencyProvider,
) : BudgetChartViewModel() {

    /**
     * Number of windows moved so far, where negative means back; it is used only to label
     * analytics events, not to compute dates.
     */
    private var historyOffset = 0

	private var currentState = MutableStateFlow(State())
	val stateFlow = currentState
	/**
	 * Collected in loadBudgetData, so every new range emitted here, such as one from shiftHistory,
	 * triggers a full reload.
	 */
	private var rangeFlow = MutableStateFlow(LocalDate()..LocalDate())
	/**
	 * Months moved per history step, and also the last index in loadExpenses, which therefore
	 * yields six entries (0..5).
	 */
	private val monthCount = 5

	data class State(
		val headerData: Pair<LocalDate, LocalDate>? = null,
		val coordinates: List<PointF> = emptyList(),
		val threshold: Float = 0f,
		val yLabels: List<Float> = emptyList(),
		val xLabels: List<Float> = emptyList(),
		val xSubLabels: List<Float> = emptyList(),
		val xLabelFormat: MonthLabelFormatter = MonthLabelFormatter.ShortMonthFormatter(1),
		val averageText: String = "",
		val enableHistoryForward: Boolean = false,
	)

	fun loadBudgetData(context: Context, budgetData: BudgetData) {
		viewModelScope.launch {
			// Example: a budget starting 15 Jun gives a range starting 15 Jan, and the chart
			// months then begin on the 15th of each month.
			val initialDate = LocalDate(budgetData.startMillis).minusMonths(monthCount)
			val maxStartDate = LocalDate(budgetData.endMillis)
			rangeFlow.emit(initialDate..maxStartDate)
			// collect never returns, so this coroutine stays active and recomputes for each range.
			// Threshold and header are set before the load, and the chart fields after it.
			rangeFlow.collect { dateRange ->
				updateThreshold(budgetData.amountValue)
				updateHeaderData(dateRange)
				val expenseList = loadExpenses(context, dateRange, budgetData.accountIds, budgetData.categoryIds)
				updateForwardEnabled(dateRange.endInclusive, maxStartDate)
				updateCoordinates(expenseList)
				updateYLabels(expenseList, budgetData.amountValue)
				updateXLabels(expenseList)
				updateXSubLabels(expenseList)
				updateXLabelFormat(expenseList)
				updateAverage(expenseList)
			}
		}
	}

	private fun updateCoordinates(expenseList: List<BudgetsChartExpense>) {
		currentState.value = currentState.value.copy(coordinates = toPointList(expenseList))
	}

	// The last month of the list is not part of the average.
	private fun updateAverage(expenseList: List<BudgetsChartExpense>) {
		// With six entries, the first five are averaged.
		val averageAmount = expenseList.dropLast(1).map { it.amount }.average()
		currentState.value = currentState.value.copy(averageText = currencyFormatter.format2(Amount(averageAmount, currencyProvider.defaultCurrency())))
	}

	private fun updateForwardEnabled(endDate: LocalDate, maxDate: LocalDate) {
		currentState.value = currentState.value.copy(
			enableHistoryForward = endDate < maxDate,
		)
	}

	private fun updateHeaderData(dateRange: ClosedRange<LocalDate>) {
		currentState.value = currentState.value.copy(
			headerData = startOfPeriod(dateRange.start).let { it to it.plusMonths(5) },
		)
	}

	private fun updateThreshold(threshold: Double) {
		currentState.value = currentState.value.copy(threshold = threshold.toFloat())
	}

	private fun updateXLabelFormat(expenseList: List<BudgetsChartExpense>) {
		val xFormat = expenseList.firstOrNull()?.date?.let {
            // If the list is empty, the previous format is kept.
            MonthLabelFormatter.ShortMonthFormatter(startOfPeriod(it).monthOfYear)
        } ?: return
		currentState.value = currentState.value.copy(xLabelFormat = xFormat)
	}

	private fun updateXLabels(expenseList: List<BudgetsChartExpense>) {
		currentState.value = currentState.value.copy(
			xLabels = List(expenseList.size) { index -> index.toFloat() },
		)
	}

	private fun updateXSubLabels(expenseList: List<BudgetsChartExpense>) {
		currentState.value = currentState.value.copy(
			xSubLabels = expenseList.map { it.amount.toFloat() },
		)
	}

	private fun updateYLabels(
		expenseList: List<BudgetsChartExpense>,
		threshold: Double,
	) {
		currentState.value = currentState.value.copy(
            yLabels = toFloatList(expenseList.map { it.amount } + threshold),
        )
    }

    fun shiftHistory(from: String, dateRangeDiff: Int) {
        viewModelScope.launch {
            // Example: dateRangeDiff -1 moves both ends back 5 months. The window holds six
            // months, so consecutive windows share their edge month.
            val monthDiff = monthCount * dateRangeDiff
            val dateRange = rangeFlow.value
            val newStart = dateRange.start.plusMonths(monthDiff)
            val newEnd = dateRange.endInclusive.plusMonths(monthDiff)
            rangeFlow.emit(newStart..newEnd)
            trackHistoryEvent(from, dateRangeDiff)
        }
    }

    private fun trackHistoryEvent(from: String, dateRangeDiff: Int) {
        val fromMonth = historyOffset
        historyOffset += dateRangeDiff
        val toMonth = historyOffset
        // Example: the first back click records cycleFrom "p0" and cycleTo "p-1".
        val event = AnalyticsEvent.BudgetHistoryPeriodArrowClickedEvent(
            from = from,
            cycleLength = "6months",
            cycleFrom = "p$fromMonth",
            cycleTo = "p$toMonth"
        )
        tracking.trackAndObserve(event)
    }

    // One entry per month from the range start, summing the absolute amounts of that month.
    private fun loadExpenses(
        context: Context,
        dateRange: ClosedRange<LocalDate>,
        accountIds: List<Long>,
        categoryIds: List<Long>,
    ) = (0..monthCount).map { index ->
        val startDate = dateRange.start.plusMonths(index)
        val endDate = startDate.plusMonths(1).minusDays(1)
        val amount = budgetHelper.getTransactions(
            context = context,
            accountIds = accountIds,
            categoryIds = categoryIds,
            startTimestamp = startDate.toDateTimeAtStartOfDay().millis,
            endTimestamp = endDate.plusDays(1).toDateTimeAtStartOfDay().millis - 1,
        ).sumOf { abs(it.amount) }
        BudgetsChartExpense(date = startDate, amount = amount)
    }
}
