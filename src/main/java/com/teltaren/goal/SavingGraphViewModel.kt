/*
 * Sums the positive income and expense transaction amounts over a selected date period and
 * publishes them as formatted text flows, together with their difference, a six-month per-month
 * breakdown and a goal progress value. Construction runs init, which builds the breakdown, starts
 * collecting the goal repository and applies a one-month CURRENT filter. selectDateFilter is the
 * main path: it moves the shared _period flow, copies its bounds into startDate/endDate, updates
 * the flag, label and range text, then calls refreshSavings. updatePeriod and resetToCurrentPeriod
 * only replace _period and leave totals and texts as they were.
 */
package com.teltaren.goal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.goal.GoalListQuery
import app.goal.GoalSearch
import app.optimize.model.SavingGraphFilterDate
import app.period.PeriodProvider
import app.finance.model.TransactionType
import com.cysarex.data.repository.GoalRepository
import com.cysarex.utils.date.BkDateTime
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount
import org.joda.time.DateTime

/**
 * Expenses come from getExpensesUseCase and incomes from getIncomesUseCase, both through
 * queryGoals, with a flag that is true when the user environment is PROFESSIONAL.
 */
class SavingGraphViewModel(
    private val getExpensesUseCase: GoalListQuery,
    private val getIncomesUseCase: GoalSearch,
    private val goalRepository: GoalRepository,
    private val currencyFormatter: MoneyFormatter,
    private val dateProvider: PeriodProvider,
    private val currencyProvider: CurrencyProvider,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
) : ViewModel() {

    // Expenses
    private val _expensesText = MutableStateFlow(currencyFormatter.format(Amount.ZERO_EUR))
    /**
     * Starts as zero EUR formatted with format; later values use formatAmount with hideCurrency in
     * the default currency.
     */
    val expensesText: StateFlow<String> = _expensesText

    // Incomes
    private val _incomesText = MutableStateFlow(currencyFormatter.format(Amount.ZERO_EUR))
    val incomesText: StateFlow<String> = _incomesText

    // Period savings = incomes - expenses
    private val _savingsText = MutableStateFlow(currencyFormatter.format(Amount.ZERO_EUR))
    val savingsText: StateFlow<String> = _savingsText

    // Cached amounts
    var incomes: Amount = Amount.ZERO_EUR
    /**
     * Written by whichever refresh coroutine finishes last, and readable or writable from outside.
     */
    var expenses: Amount = Amount.ZERO_EUR

    private val _dateRangeText = MutableStateFlow("")
    /**
     * Three title refreshers share this flow, so the most recent emission wins.
     */
    fun getDateRangeText(): StateFlow<String> = _dateRangeText

    private val _isCurrentPeriod = MutableStateFlow(false)
    /**
     * Set only in selectDateFilter; starts false.
     */
    fun getIsCurrentPeriod(): StateFlow<Boolean> = _isCurrentPeriod

    // Goal progress
    private val _goalProgress = MutableStateFlow(0.0)
    val goalProgress: StateFlow<Double> = _goalProgress

    /**
     * Filled by loadMonthlyBreakdown during init, one entry per recent month.
     */
    private val _monthlyBreakdown = MutableStateFlow<List<IncomeExpenses>>(emptyList())
    val monthlyBreakdown: StateFlow<List<IncomeExpenses>> = _monthlyBreakdown

    // Date filter
    private var startDate: DateTime = dateProvider.getCurrentMonthStart()
    private var endDate: DateTime = dateProvider.getCurrentMonthEnd()

    private val periodCalculator = SavingGraphFilterDate()
    /**
     * Starts as a custom range over the current month; selectDateFilter navigates from whatever
     * this holds.
     */
    private val _period = MutableStateFlow(periodCalculator.withCustomRange(startDate, endDate))
    val period: StateFlow<SavingGraphFilterDate> get() = _period

    /**
     * "MMM" gives the abbreviated month name of the period end.
     */
    private val _monthLabel = MutableStateFlow(BkDateTime(endDate).toLocalDate().toString("MMM"))
    fun getMonthLabel(): StateFlow<String> = _monthLabel

    /**
     * loadMonthlyBreakdown runs its queries synchronously during construction. The MONTH_1 CURRENT
     * filter then sets the savings totals and calls refreshMonthTitle again for the navigated
     * period.
     */
    init {
        loadMonthlyBreakdown()
        refreshMonthTitle()
        observeGoals()
        selectDateFilter(SavingGraphFilterDate.Period.MONTH_1, SavingGraphFilterDate.NavigationType.CURRENT)
    }

    /**
     * Fallback used by loadMonthlyBreakdown when the range list is empty; it calls
     * getRecentMonths(6) again.
     */
    private fun buildMonthlyEntries(): List<IncomeExpenses> {
        val entries = ArrayList<IncomeExpenses>()
        // Placeholder rows are built per month (labelled by end date) but not collected
        dateProvider
            .getRecentMonths(6)
            .map { monthPeriod ->
                val yearMonth = BkDateTime(monthPeriod.end.millis).toLocalDate()

                listOf(
                    IncomeExpenses(
                        income = 0.0,
                        expenses = 0.0,
                        month = yearMonth.toString("MMM"),
                        goalValue = 0.0
                    )
                )
            }
        return entries
    }

    /**
     * Adds up the expense amounts between the two instants for which isPositive holds; amounts 10,
     * -3 and 5 give 15. The query runs on the calling thread.
     */
    private fun sumExpensesBetween(startMillis: Long, endMillis: Long): Amount {
        val transactions = getExpensesUseCase.queryGoals(
            TransactionType.EXPENSES,
            userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
            startMillis,
            endMillis
        )

        return transactions
            .map { it.amount }
            .filter { it.isPositive() }
            .let { positiveAmounts ->
                if (positiveAmounts.isEmpty()) {
                    // reduce throws on an empty list, so an empty result is returned as zero EUR
                    // instead.
                    Amount.ZERO_EUR
                } else {
                    positiveAmounts.reduce { acc, amount -> acc + amount }
                }
            }
    }

    /**
     * Same summing rule as sumExpensesBetween, but over INCOMES from getIncomesUseCase.
     */
    private fun sumIncomesBetween(startMillis: Long, endMillis: Long): Amount {
        val transactions = getIncomesUseCase.queryGoals(
            TransactionType.INCOMES,
            userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
            startMillis,
            endMillis
        )

        return transactions
            .map { it.amount }
            .filter { it.isPositive() }
            .let { positiveAmounts ->
                if (positiveAmounts.isEmpty()) {
                    Amount.ZERO_EUR
                } else {
                    positiveAmounts.reduce { acc, amount -> acc + amount }
                }
            }
    }

    /**
     * The cached total is rewrapped in the default currency before formatting, and only its
     * numeric value is kept.
     */
    private fun refreshExpenses(startMillis: Long, endMillis: Long) {
        viewModelScope.launch {
            expenses = sumExpensesBetween(startMillis, endMillis)
            _expensesText.emit(
                currencyFormatter.formatAmount(
                    Amount(expenses.amountValue, currencyProvider.defaultCurrency()),
                    hideCurrency = true
                )
            )
        }
    }

    private fun refreshMonthTitle() {
        viewModelScope.launch {
            // Reads the period when the coroutine runs and shows its end month and four-digit
            // year.
            val currentEndDate = BkDateTime(_period.value.dateInterval.endDate.millis).toLocalDate()
            _dateRangeText.emit(currentEndDate.toString("MMM yyyy"))
        }
    }

    private fun refreshRangeTitle() {
        viewModelScope.launch {
            // Shows start and end months, each with its year, joined by " - ".
            val start = BkDateTime(_period.value.dateInterval.startDate.millis)
            val end = BkDateTime(_period.value.dateInterval.endDate.millis)
            _dateRangeText.emit("${start.toString("MMM yyyy")} - ${end.toString("MMM yyyy")}")
        }
    }

    private fun refreshYearTitle() {
        viewModelScope.launch {
            // Uses the period start, so a YEAR_1 period shows the year in which it begins.
            val start = BkDateTime(_period.value.dateInterval.startDate.millis)
            // Only the year is shown
            _dateRangeText.emit(start.toString("yyyy"))
        }
    }

    private fun refreshIncomes(startMillis: Long, endMillis: Long) {
        viewModelScope.launch {
            incomes = sumIncomesBetween(startMillis, endMillis)
            _incomesText.emit(
                currencyFormatter.formatAmount(
                    Amount(incomes.amountValue, currencyProvider.defaultCurrency()),
                    hideCurrency = true
                )
            )
        }
    }

    /**
     * Sums incomes and expenses in two async children, then publishes both texts and the savings
     * text. If either sum throws, awaitAll rethrows and nothing is emitted.
     */
    private fun refreshSavings(startMillis: Long, endMillis: Long) {
        viewModelScope.launch {
            // Start both refreshes, then format the difference
            val loadIncomes = async { sumIncomesBetween(startMillis, endMillis) }
            val loadExpenses = async { sumExpensesBetween(startMillis, endMillis) }

            awaitAll(loadIncomes, loadExpenses)
            // Both deferreds are already complete after awaitAll, so these awaits return at once.
            incomes = loadIncomes.await()
            expenses = loadExpenses.await()
            _incomesText.emit(formatCurrency(incomes.amountValue))
            _expensesText.emit(formatCurrency(expenses.amountValue))

            // Amount subtraction; incomes 1200 and expenses 800 give 400, which is shown in the
            // default currency without a symbol.
            val savings = incomes - expenses
            _savingsText.emit(
                currencyFormatter.formatAmount(
                    Amount(savings.asDouble(), currencyProvider.defaultCurrency()),
                    hideCurrency = true
                )
            )
        }
    }

    private fun observeGoals() {
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope; failures are ignored, so the last
            // progress value stays.
            goalRepository.observeNorsaRa().collect { result ->
                result.onSuccess {
                    // Progress comes from the third breakdown entry, if present
                    val goalEntry = it.goalBreakDownList.getOrNull(2)
                    _goalProgress.emit(goalEntry?.amount ?: 0.0)
                }.onFailure {}
            }
        }
    }

    /**
     * Makes two blocking queries per month, so twelve for six months, before launching the
     * emission. goalValue is that month's income minus expense: 500 income and 300 expense give
     * 200.
     */
    private fun loadMonthlyBreakdown() {
        val ranges = dateProvider.getRecentMonths(6)

        val breakdown = ranges.map { monthPeriod ->
            val start = monthPeriod.start.millis
            val end = monthPeriod.end.millis
            val endDate = BkDateTime(end).toLocalDate()

            val income = sumIncomesBetween(start, end).amountValue
            val expense = sumExpensesBetween(start, end).amountValue

            IncomeExpenses(
                income = income,
                expenses = expense,
                month = endDate.toString("MMM"),
                goalValue = income - expense
            )
        }

        viewModelScope.launch {
            _monthlyBreakdown.emit(
                if (breakdown.isEmpty()) {
                    buildMonthlyEntries()
                } else {
                    breakdown
                }
            )
        }
    }

    // ===================== Public Helpers =====================

    fun formatDateRange(dateStart: Long, dateEnd: Long): String {
        // Each bound is shown as day, abbreviated month and the two-character year pattern.
        val start = BkDateTime(dateStart).toString("dd MMM YY")
        val end = BkDateTime(dateEnd).toString("dd MMM YY")
        return "$start - $end"
    }

    /**
     * Used by refreshSavings for the income and expense texts.
     */
    fun formatCurrency(amount: Double): String {
        return currencyFormatter.formatAmount(
            Amount(amount, currencyProvider.defaultCurrency()),
            hideCurrency = true
        )
    }

    /**
     * Replaces only the period; startDate, endDate, texts and totals stay until selectDateFilter
     * runs again.
     */
    fun resetToCurrentPeriod() {
        viewModelScope.launch {
            _period.emit(periodCalculator.withCustomRange(dateProvider.getCurrentMonthStart(), dateProvider.getCurrentMonthEnd()))
        }
    }

    /**
     * Millisecond bounds become DateTime instances in the default time zone.
     */
    fun updatePeriod(start: Long, end: Long) {
        viewModelScope.launch {
            _period.emit(periodCalculator.withCustomRange(DateTime(start), DateTime(end)))
        }
    }

    /**
     * Compares the year of the period end with the current year.
     */
    fun isCurrentYear(): Boolean {
        val endDate = BkDateTime(_period.value.dateInterval.endDate.millis)
        return endDate.year == BkDateTime.now().year
    }

    /**
     * One bar of the monthly breakdown; amounts are plain doubles with no currency attached.
     */
    data class IncomeExpenses(
        val income: Double,
        val expenses: Double,
        val month: String,
        val goalValue: Double,
    )


    /**
     * The new period is emitted before the title refreshers launch, so they read the new bounds.
     * Periods other than MONTH_1, MONTHS_3 and YEAR_1 keep the previous range text.
     */
    fun selectDateFilter(dateFilter: SavingGraphFilterDate.Period, navigationType: SavingGraphFilterDate.NavigationType) {
        viewModelScope.launch {
            val newPeriod = _period.value.navigate(navigationType, dateFilter)
            _period.emit(newPeriod)
            startDate = newPeriod.dateInterval.startDate
            endDate = newPeriod.dateInterval.endDate

            // Flag periods ending no later than the start of the current month
            val isNow = endDate > dateProvider.getCurrentMonthStart()
            // For example, a period ending before the current month start gives isNow false, so
            // true is emitted.
            _isCurrentPeriod.emit(!isNow)

            // Update Month Label if in Month Filter
            if (dateFilter == SavingGraphFilterDate.Period.MONTH_1) {
                val localDate = BkDateTime(endDate).toLocalDate()
                _monthLabel.emit(localDate.toString("MMM"))
            } else {
                // Any filter other than a single month clears the label.
                _monthLabel.emit("")
            }

            // Update Date Range Text based on selection
            when (dateFilter) {
                SavingGraphFilterDate.Period.MONTH_1 -> refreshMonthTitle()
                SavingGraphFilterDate.Period.MONTHS_3 -> refreshRangeTitle()
                SavingGraphFilterDate.Period.YEAR_1 -> refreshYearTitle()
                else -> {}
            }

            // Recomputes all three totals for the bounds copied from the new period.
            refreshSavings(startDate.millis, endDate.millis)
        }
    }
}
