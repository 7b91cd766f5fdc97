/*
 * Backs a screen that shows one category's budget limit and its spending for the current month and
 * the three months before it, and saves a new limit. A caller first stores ids and periods with
 * restoreState, then calls initialize with month names, which starts loadLimit and loadHistory.
 * Both coroutines publish into State on the main dispatcher. Transactions are summed per month
 * into monthlyAmounts, whose key order decides which BudgetHistory slot each month fills.
 * submitLimit stores the limit and emits a Success or Failure event; success sets saved, and after
 * that buildHistory stops publishing.
 */
package com.cysarex.ui.budgets

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.category.data.CategorySyncRepository
import com.cysarex.R
import com.cysarex.core.framework.BkViewModel
import com.cysarex.core.framework.ConsumableEvent
import com.cysarex.data.repository.BudgetRepository2
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.mapToResults
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import dashboard.BudgetSummaryInteractor
import io.realm.RealmResults
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.billing.store.Transaction
import money.Amount
import org.joda.time.LocalDate
import org.joda.time.YearMonth

class BudgetEstimateLimitViewModel(
    private val budgetRepository: BudgetRepository2,
    private val budgetUseCase: BudgetSummaryInteractor,
    private val currencyConverter: AmountFactory,
    private val currencyFormatter: MoneyFormatter,
    private val categoryRepositoryLegacy: CategorySyncRepository,
    private val preferences: EncryptedPreferences,
    private val currencyProvider: CurrencyProvider
) : BkViewModel<BudgetEstimateLimitViewModel.State>() {

    /**
     * titleRes, subtitle and estimateTitleRes are computed in the constructor from fromCategory
     * and limitName, so every copy made by updateState recomputes them.
     */
    data class State(
        val fromCategory: Boolean = false,
        val limitName: String = "",
        val limitAmount: Amount = Amount.ZERO_NULL,
        val budgetHistory : BudgetHistory = BudgetHistory(),
    ) {
        @StringRes val titleRes = if (fromCategory) R.string.budgets_category_title else R.string.budgets_create
        /**
         * Outside the category flow the subtitle is the fixed text "2/2" rather than the limit
         * name.
         */
        val subtitle = if (fromCategory) limitName else "2/2"
        @StringRes val estimateTitleRes = if (fromCategory) R.string.budget_estimate_title else R.string.budget_estimate
    }

    sealed class BudgetEstimateEvent : ConsumableEvent.Path {
        object Success : BudgetEstimateEvent()
        object Failure : BudgetEstimateEvent()
    }

    /**
     * Holds text that is already formatted: current is the current month's spent amount, and each
     * label/amount pair shows "month year" and the amount for one, two and three months back.
     */
    data class BudgetHistory(
        var current: String = "",
        var previousLabel: String = "",
        var previousAmount: String = "",

        var previous2Label: String = "",
        var previous2Amount: String = "",

        var previous3Label: String = "",
        var previous3Amount: String = "",
    )

    private val initialState = State()
    /**
     * Keys are inserted in init from the current month back to three months earlier, and
     * LinkedHashMap keeps that order; buildHistory maps iteration index 0–3 to those slots and
     * ignores any index above 3.
     */
    private val monthlyAmounts = LinkedHashMap<YearMonth, Amount>()
    private val pendingIds = ArrayList<Long>()
    private var categoryId = 0L
    private var periodStart = 0L
    private var periodEnd = 0L
    private var fromCategory = false
    private var limitStart = 0L
    private var limitEnd = 0L
    private var monthList = arrayOf<String>()
    private var saved = false

    init {
        // Current month followed by the three months before it
        val nowDate = LocalDate()
        monthlyAmounts[nowDate.toYearMonth()] = Amount.ZERO_EUR
        monthlyAmounts[nowDate.minusMonths(1).toYearMonth()] = Amount.ZERO_NULL
        monthlyAmounts[nowDate.minusMonths(2).toYearMonth()] = Amount.ZERO_NULL
        monthlyAmounts[nowDate.minusMonths(3).toYearMonth()] = Amount.ZERO_NULL
    }

    override fun createInitialState() = initialState

    /**
     * Only values of existing keys are replaced, so the order of entries and the number of entries
     * stay the same while iterating.
     */
    private fun resetMonthAmounts() {
        val months = monthlyAmounts.keys
        for (month in months) {
            monthlyAmounts[month] = Amount.ZERO_NULL
        }
    }

    /**
     * Each flow emission replaces the whole history: amounts are reset first, so a month missing
     * from that emission shows zero instead of an earlier total.
     */
    private fun loadHistory() {
        viewModelScope.launch {
            budgetUseCase.fetchPeriodTransactions(categoryId, periodStart, periodEnd)
                .collect {
                    withContext(Dispatchers.Main) {
                        resetMonthAmounts()
                        handleBudgetResults(it)
                    }
                }
        }
    }

    private fun loadLimit() {
        viewModelScope.launch {
            val response = budgetRepository.getBudgetLimit(categoryId)
            // With no stored limit the amount falls back to ZERO_NULL and the name stays empty.
            val limitAmount = response?.amount ?: Amount.ZERO_NULL
            // The name is that of the limit's category. A missing limit or category leaves it
            // empty.
            val limitName =  if (response != null) categoryRepositoryLegacy.getCategory(response.categoryId)?.name ?: "" else ""
            withContext(Dispatchers.Main) {
                updateState { copy(
                    fromCategory = this@BudgetEstimateLimitViewModel.fromCategory,
                    limitName = limitName,
                    limitAmount = limitAmount,
                ) }
            }
        }
    }

    private fun LocalDate.toYearMonth() = YearMonth(year, monthOfYear)

    private fun handleBudgetResults(items: RealmResults<Transaction>) {
        // With no transactions the history is rebuilt from the amounts that were just reset.
        if (items.isEmpty()) {
            buildHistory()
            return
        }
        // Groups transactions by the month of movedLocalDate, then overwrites that month's amount
        // with currencyConverter.total of the group.
        val spentMap = hashMapOf<YearMonth, MutableList<Transaction>>()
        items.forEach {
            val spentAmount = spentMap.getOrPut(it.movedLocalDate.yearMonth) { LinkedList() }
            spentAmount.add(it)
        }

        spentMap.keys.forEach { yearMonth ->
            spentMap[yearMonth]?.let {
                monthlyAmounts[yearMonth] = currencyConverter.total(it)
            }
        }
        buildHistory()
    }

    private fun buildHistory() {
        // Leaves State unchanged if there are no month keys.
        if (monthlyAmounts.isEmpty()) return

        val history = BudgetHistory()
        monthlyAmounts.entries.forEachIndexed { index, item ->
            val year = item.key.toString("yyyy")
            // monthList is indexed by monthOfYear - 1 (0–11), so it must hold twelve names
            // starting with January, and initialize must have set it first; for example, month 3
            // reads monthList[2].
            val month = String.format("%s %s", monthList[item.key.monthOfYear - 1], year)
            val spentAmount = currencyFormatter.format(item.value)
            when(index) {
                0 -> {
                    // Once the limit has been saved the history is no longer updated
                    if (!saved) {
                        if (!fromCategory) {
                            history.current = spentAmount
                        }
                    } else {
                        // This return leaves buildHistory itself, because forEachIndexed is
                        // inline, so updateState is skipped and the history on screen stays as it
                        // was. In the category flow current is left empty.
                        return
                    }
                }
                1 -> {
                    history.previousLabel = month
                    history.previousAmount = spentAmount
                }
                2 -> {
                    history.previous2Label = month
                    history.previous2Amount = spentAmount
                }
                3 -> {
                    history.previous3Label = month
                    history.previous3Amount = spentAmount
                }
            }
        }
        updateState { copy(budgetHistory = history) }
    }

    /**
     * Only stores values. It must run before initialize, because loadLimit and loadHistory read
     * categoryId, periodStart and periodEnd when they start.
     */
    fun restoreState(
        categoryId: Long,
        periodStart: Long,
        periodEnd: Long,
        fromCategory: Boolean,
        limitStart: Long,
        limitEnd: Long,
    ) {
        this.categoryId = categoryId
        this.periodStart = periodStart
        this.periodEnd = periodEnd
        this.fromCategory = fromCategory
        this.limitStart = limitStart
        this.limitEnd = limitEnd
    }

    fun initialize(monthList: Array<String>) {
        this.monthList = monthList
        loadLimit()
        loadHistory()
    }

    fun submitLimit(limit: Double) {
        // The entered value is treated as an amount in the base currency and exchanged to the
        // default currency; only its amountValue is sent to the repository.
        val amount = Amount((limit.times(100.0)).div(100), currencyConverter.getBaseCurrency()).exchangeTo(currencyProvider.defaultCurrency())
        viewModelScope.launch {
            budgetRepository.updateBudgetLimit(categoryId, amount.amountValue).mapToResults().collect { result ->
                withContext(Dispatchers.Main) {
                    if (result.isSuccess()) {
                        // saved is set before navigating, so later history emissions no longer
                        // overwrite the displayed history.
                        saved = true
                        navigateTo(BudgetEstimateEvent.Success)
                    }
                    if (result.isError()) {
                        navigateTo(BudgetEstimateEvent.Failure)
                    }
                }
            }
        }
    }
}
