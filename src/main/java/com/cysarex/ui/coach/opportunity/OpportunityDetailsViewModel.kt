/*
 * ViewModel behind an opportunity billing detail screen: it loads a billing and its linked
 * transactions through the repositories and exposes them, along with UI flags, as StateFlows.
 * Transactions flow from loadTransactionsForInvoice into loadTransactions, then into _sections,
 * and updateSelectedYear derives selectedYear from the last of them. The UI passes transactions
 * back into formatBillingEstimate, checkMonthlyIncrease and buildChartData, which group them by
 * month, quarter, semester or year. Those calculations also write side results into maxAmount,
 * projectedAmount and estimateText from coroutines, so those flows update after the call returns.
 * Commitment updates refresh the billing by re-fetching all billings and picking the one with the
 * same invoiceId.
 */
package com.cysarex.ui.coach.opportunity

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import com.cysarex.data.entity.Article
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.OptimizationFeedbackReason
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.UpdateCommitmentJson
import com.teltaren.android.designsystem.ChildCategory
import dashboard.GetArticlesUseCase
import dashboard.GetTransactionsByIdsUseCase as RecurringRepository
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import money.Amount
import app.opportunity.OpportunityRepository
import app.transactions.Transaction

/**
 * The dependency typed RecurringRepository is GetTransactionsByIdsUseCase under an import alias,
 * and only its findByIds is called here.
 */
class OpportunityDetailsViewModel(
    private val currencyFormatter: MoneyFormatter,
    private val opportunityRepository: OpportunityRepository,
    private val getTransactionsByIdsUseCase: RecurringRepository,
    private val currencyProvider: CurrencyProvider,
    private val tracking: OnboardingTracker,
    private val getArticlesUseCase: GetArticlesUseCase
) : ViewModel() {
    /**
     * Holds 0 until updateSelectedYear runs after the first loadTransactions.
     */
    private val _selectedYear = MutableStateFlow(0)
    val selectedYear: StateFlow<Int> = _selectedYear

    /**
     * The flat transaction list from the last loadTransactions, shortened locally by
     * unlinkTransactions; the year of its last element drives selectedYear.
     */
    private val _sections = MutableStateFlow<List<Transaction>>(emptyList())
    val sections: StateFlow<List<Transaction>> = _sections

    private val _isBannerVisible = MutableStateFlow(false)
    val isBannerVisible: StateFlow<Boolean> = _isBannerVisible

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _isFeedbackSent = MutableStateFlow(false)
    val isFeedbackSent: StateFlow<Boolean> = _isFeedbackSent

    private val _opportunityBilling = MutableStateFlow<OpportunityBilling?>(null)
    val opportunityBilling: StateFlow<OpportunityBilling?> = _opportunityBilling

    /**
     * Largest per-group absolute total from the most recent buildChartData call that produced any
     * groups.
     */
    private val _maxAmount = MutableStateFlow(0.0)
    val maxAmount: StateFlow<Double> = _maxAmount

    /**
     * Written only by checkMonthlyIncrease when it detects an increase.
     */
    private val _projectedAmount = MutableStateFlow(0.0)
    val projectedAmount: StateFlow<Double> = _projectedAmount
    /**
     * Written only by checkMonthlyIncrease, alongside _projectedAmount.
     */
    private val _estimateText = MutableStateFlow("")

    private val _articles = MutableStateFlow<List<Article>>(emptyList())
    val articles: StateFlow<List<Article>> = _articles

    val estimateText: StateFlow<String> = _estimateText

    private val _statusSheetVisible = MutableStateFlow(false)
    val statusSheetVisible: StateFlow<Boolean> = _statusSheetVisible

    private val _engagementVisible = MutableStateFlow(false)
    val engagementVisible: StateFlow<Boolean> = _engagementVisible

    private val _billingDetailsVisible = MutableStateFlow(false)
    val billingDetailsVisible: StateFlow<Boolean> = _billingDetailsVisible

    /**
     * groupBy keeps keys in first-encountered order, and later code relies on that order through
     * firstOrNull, lastOrNull, first and last on keys and values.
     */
    private fun groupByMonth(transactions: List<Transaction>) =
        transactions.groupBy { it.date.monthOfYear }

    private fun groupByQuarter(transactions: List<Transaction>) =
        transactions.groupBy { month -> quarterOf(month.date.monthOfYear) }

    /**
     * Months 0..2 give quarter 1, 3..5 give 2 and 6..8 give 3; every other value, including 9..11
     * and any out-of-range month, gives 4.
     */
    private fun quarterOf(month: Int) = when (month) {
        in 0..2 -> 1
        in 3..5 -> 2
        in 6..8 -> 3
        else -> 4
    }

    /**
     * Months 0..5 give semester 1; anything else gives 2.
     */
    private fun semesterOf(month: Int) = if (month in 0..5) 1 else 2

    /**
     * Adds absolute values, so debits and credits both count positively: -30 and 20 give 50.
     */
    private fun sumOfAbsAmounts(groups: Map<Int, List<Transaction>>) =
        groups.values.sumOf { list -> list.sumOf { it.amount.asDouble().absoluteValue } }

    /**
     * True only when there are exactly `size` keys and each group has at least one transaction
     * equal to ZERO_EUR; an empty map passes only when size is 0.
     */
    private fun hasZeroAmountInEveryGroup(groups: Map<Int, List<Transaction>>, size: Int) =
        groups.size == size && groups.values.all { list ->
            list.any { it.amount == Amount.Companion.ZERO_EUR }
        }

    fun formatAmount(amount: Amount): String =
        currencyFormatter.format2(amount)

    /**
     * Raw doubles are always shown in the provider's default currency, whatever currency the
     * source transactions had.
     */
    fun formatValue(value: Double): String =
        currencyFormatter.format2(
            Amount(
                value = value,
                currency = currencyProvider.defaultCurrency()
            )
        )

    /**
     * Returns defaultStringValue when there are no transactions, a formatted total for supported
     * combinations, and an empty string for unsupported ones.
     */
    fun formatBillingEstimate(billingItem: OpportunityBilling,
                              billingTransactions: List<Transaction>,
                              year: Int,
                              defaultStringValue: String
    ): String {

        if (billingTransactions.isEmpty()) {
            return defaultStringValue
        }

        val isCurrentYear = year == BkDateTime.now().getYear()
        val transactionsByYear = billingTransactions.filter { it.date.year == year }

        // Past years only produce a figure when every period of the year is covered; otherwise the
        // default text is returned.
        if (!isCurrentYear) {
            if (billingItem.category == OpportunityBilling.Category.ENERGY || billingItem.frequency == OpportunityBilling.Frequency.MONTHLY) {
                val groupBy = groupByMonth(transactionsByYear)

                // For a monthly or energy billing in a past year, all 12 month keys must exist and
                // each must contain a zero-amount transaction; 11 months give the default text.
                val isMonthlyLevel = hasZeroAmountInEveryGroup(groupBy, 12)

                return if (isMonthlyLevel) {
                    formatValue(sumOfAbsAmounts(groupBy))
                } else {
                    defaultStringValue
                }
            } else if (billingItem.frequency == OpportunityBilling.Frequency.QUARTERLY) {
                val groupBy = groupByQuarter(transactionsByYear)
                val isQuartilyLevel = hasZeroAmountInEveryGroup(groupBy, 4)
                if (isQuartilyLevel) {
                    return formatValue(sumOfAbsAmounts(groupBy))
                } else {
                    return defaultStringValue
                }
            }

            // A past year whose frequency is neither monthly nor quarterly, and whose category is
            // not energy, yields an empty string rather than the default.
            return ""
        }
        // In the current year, energy billings never get an estimate, whatever their frequency.
        if (billingItem.category == OpportunityBilling.Category.ENERGY) {
            return ""
        }

        return when (billingItem.frequency) {
            OpportunityBilling.Frequency.HALF_YEARLY -> ""
            OpportunityBilling.Frequency.BIQUATERLY -> ""
            // Projection example: group totals add up to 300, the latest transaction in the
            // last-encountered month is -50, and the first-encountered month key is 3, giving 300
            // + 50 × (12 − 3) = 750.
            OpportunityBilling.Frequency.MONTHLY -> {
                val groupByMonth = groupByMonth(transactionsByYear)
                val currentMonthGrouped = groupByMonth.values.lastOrNull()
                    ?.sortedByDescending { it.date }
                    ?.first()
                val monthPosition = groupByMonth.keys.firstOrNull() ?: 0
                val amount = (sumOfAbsAmounts(groupByMonth)) +
                        ((currentMonthGrouped?.amountValue?.absoluteValue ?: 0.0) * (12 - monthPosition))
                formatValue(amount.absoluteValue)
            }

            // Fills missing quarters with the first-encountered quarter's total: two quarters of
            // 100 then 120 give 220 + 100 × (4 − 2) = 420.
            OpportunityBilling.Frequency.QUARTERLY -> {
                val groupByQuarter = groupByQuarter(transactionsByYear)
                val firstQuarterly = groupByQuarter.values.firstOrNull()
                    ?.sumOf { it.amountValue.absoluteValue } ?: 0.0
                val threeQuarterly =
                    sumOfAbsAmounts(groupByQuarter) +
                            (firstQuarterly * (4 - groupByQuarter.size))
                formatValue(threeQuarterly.absoluteValue)
            }

            OpportunityBilling.Frequency.YEARLY -> ""
            else -> ""
        }
    }

    /**
     * True only for a non-energy monthly billing in the current year whose current-month total
     * beats the previous month's by more than 3; a true result also launches updates of the
     * projection flows.
     */
    fun checkMonthlyIncrease(billingItem: OpportunityBilling,
                             billingTransactions: List<Transaction>,
                             year: Int): Boolean {
        if (billingItem.category == OpportunityBilling.Category.ENERGY) {
            return false
        }
        val currentDate = BkDateTime.now()
        return if (year == currentDate.getYear() && billingItem.frequency == OpportunityBilling.Frequency.MONTHLY) {
            val groupByMonth =
                groupByMonth(billingTransactions.filter { it.date.year == year })
            // Groups are looked up by the current month-of-year key and by that key minus one; a
            // missing month counts as an empty list, so its total is 0.
            val currentMonth = groupByMonth[currentDate.getMonthOfYear()] ?: emptyList()
            val previousMonth = groupByMonth[currentDate.getMonthOfYear() - 1] ?: emptyList()

            val amountMonth = currentMonth.sumOf { it.amountValue.absoluteValue }
            val amountPreviousMonth = previousMonth.sumOf { it.amountValue.absoluteValue }

            val increaseValue = amountMonth - amountPreviousMonth

            // Example: a current month of 60 against 50 gives 10, and in month 4 the projection is
            // 10 × (12 − 4 + 1) = 90.
            if (increaseValue > 3) {
                viewModelScope.launch {
                    _projectedAmount.emit(increaseValue * (12 - BkDateTime.now().getMonthOfYear() + 1))
                    // groupByMonth cannot be empty here, because an increase above 3 requires a
                    // non-empty current month; so last() and first() have elements.
                    val lastMonth = groupByMonth.values.last().sortedByDescending { it.date }
                        .first().amountValue
                    // Example: total 300, latest amount 50 in the last group, first key 3 give 300
                    // − 50 + 50 × (12 − 4) = 650.
                    val estimateNextYear = sumOfAbsAmounts(groupByMonth) - lastMonth.absoluteValue +
                            (lastMonth.absoluteValue * (12 - (groupByMonth.keys.first() + 1)))
                    _estimateText.emit(formatValue(estimateNextYear))
                }
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Maps feedback reasons one-to-one onto interest statuses, with ALREADY_DONE stored as
     * CHANGING, then sends the new status to the server.
     */
    fun updateOptimizationStatus(
        billingStatus: OptimizationFeedbackReason,
        opportunityBilling: OpportunityBilling) {
        val interestStatus = when (billingStatus) {
            OptimizationFeedbackReason.INTERESTED ->
                OpportunityBilling.InterestStatus.INTERESTED

            OptimizationFeedbackReason.NOT_INTERESTED ->
                OpportunityBilling.InterestStatus.NOT_INTERESTED

            OptimizationFeedbackReason.ALREADY_DONE ->
                OpportunityBilling.InterestStatus.CHANGING

            OptimizationFeedbackReason.OTHER ->
                OpportunityBilling.InterestStatus.OTHER

        }
        viewModelScope.launch {
            val body = UpdateCommitmentJson(
                interestType = interestStatus.value
            )
            val result = opportunityRepository.updateCommitment(opportunityBilling, body)
            result.onSuccess {
                // On success the billing is reloaded from fetchBillings, so _opportunityBilling
                // picks up the server's copy.
                observeBillingItem(opportunityBilling.invoiceId)
                //ANALYTICS
                val status = if (opportunityBilling.interestStatus != OpportunityBilling.InterestStatus.INTERESTED)
                    "declared as not optimized"
                else
                    "declared as optimized"
                tracking.trackAndObserve(AnalyticsEvent.OptimizationStatusChangedEvent(status))
            }
        }
    }

    /**
     * Every year in yearList takes two consecutive keys, first semester then second, and both are
     * always put even when empty: the third year of four gets keys 4 and 5.
     */
    private fun buildSemesterSections(yearList: List<Int>,
                                      data: List<Transaction>): Map<Int, List<Transaction>> {
        return buildMap {
            var globalGroupIndex = 0

            yearList.forEach { year ->
                val monthBySemester =
                    data.filter { it.date.year == year }
                        .groupBy { month -> semesterOf(month.date.monthOfYear) }

                val section0 = mutableListOf<Transaction>()
                val section1 = mutableListOf<Transaction>()

                monthBySemester[1]?.let { section0.addAll(it) }
                monthBySemester[2]?.let { section1.addAll(it) }

                put(globalGroupIndex, section0)
                put(globalGroupIndex + 1, section1)

                // Chaque entrée de l'année consomme 2 index
                globalGroupIndex += 2
            }
        }
    }

    /**
     * Uses the year of the last transaction in _sections, or the current year when the list is
     * empty.
     */
    private fun updateSelectedYear() {
        viewModelScope.launch {
            val data = _sections.value.lastOrNull()
            val yearData = data?.date?.year ?: BkDateTime.now().getYear()
            _selectedYear.emit(yearData)
        }
    }

    /**
     * Returns label → (formatted amount, raw amount); every expected label is pre-filled with the
     * default text and 0.0, and groups with data overwrite their entry.
     */
    fun buildChartData(
        billingTransactions: List<Transaction>,
        year: Int,
        billingItem: OpportunityBilling,
        monthlyIndexes: List<String>,
        trimestrielIndexes: List<String>,
        hafYearlyNames: List<String>,
        defaultStringValue: String
    ): Map<String, Pair<String, Double>> {
        val data = mutableMapOf<String, Pair<String, Double>>()

        val currentYear = BkDateTime.now().getYear()
        // The chart always spans the current year and the three before it, whatever `year` is
        // passed.
        val years = listOf(currentYear - 3, currentYear - 2, currentYear - 1, currentYear)

        // Each label is a half-year name plus the last two digits of a four-digit year, in the
        // same order as buildSemesterSections' keys, so key n maps to semesters[n].
        val semesters = buildList {
            years.forEach { mYear ->
                add(hafYearlyNames[0] + mYear.toString().substring(2, 4))
                add(hafYearlyNames[1] + mYear.toString().substring(2, 4))
            }
        }
        val initializedData = when (billingItem.frequency) {
            OpportunityBilling.Frequency.MONTHLY -> monthlyIndexes
            OpportunityBilling.Frequency.HALF_YEARLY -> semesters
            OpportunityBilling.Frequency.QUARTERLY -> trimestrielIndexes
            OpportunityBilling.Frequency.YEARLY -> years.map { it.toString() }
            OpportunityBilling.Frequency.BIQUATERLY -> semesters
            else -> emptyList()
        }

        initializedData.forEach { key ->
            data[key] = Pair(defaultStringValue, 0.0)
        }

        // The year filter applies only to quarterly and monthly grouping; yearly grouping uses all
        // transactions, and semester grouping uses transactions in the four chart years.
        val filteredList =
            billingTransactions.filter { it.date.year == year }
        val groupByBillingFrequency = when (billingItem.frequency) {
            OpportunityBilling.Frequency.HALF_YEARLY -> buildSemesterSections(
                years,
                billingTransactions
            )

            OpportunityBilling.Frequency.QUARTERLY -> filteredList.groupBy { quarterOf(it.date.monthOfYear) }
            OpportunityBilling.Frequency.YEARLY -> billingTransactions.groupBy { it.date.year }
            OpportunityBilling.Frequency.MONTHLY -> filteredList.groupBy { it.date.monthOfYear }
            OpportunityBilling.Frequency.BIQUATERLY -> buildSemesterSections(
                years,
                billingTransactions
            )

            else -> emptyMap()
        }

        // An empty grouping leaves maxAmount at its previous value.
        if (groupByBillingFrequency.values.isNotEmpty()) {
            viewModelScope.launch {
                _maxAmount.emit(groupByBillingFrequency.values.maxOf { data ->
                    data.sumOf { it.amount.asDouble().absoluteValue }
                })
            }
        }

        groupByBillingFrequency.forEach { (key, values) ->
            val amount = values.sumOf { it.amount.asDouble().absoluteValue }
            val value = formatValue(amount)
            // Yearly keys are years, so their string form matches the labels built from `years`.
            if (billingItem.frequency == OpportunityBilling.Frequency.YEARLY) {
                data[key.toString()] = Pair(value, amount)
            } else if (billingItem.frequency != OpportunityBilling.Frequency.HALF_YEARLY && billingItem.frequency != OpportunityBilling.Frequency.BIQUATERLY) {
                data[initializedData[key - 1]] = Pair(value, amount)
            } else {
                // Semester groups that format the same as zero are skipped, so empty semesters
                // keep the default pair.
                if (value != formatValue(0.0)) {
                    data[semesters[key]] = Pair(value, amount)
                }
            }
        }

        return data
    }

    /**
     * Collects indefinitely in viewModelScope, so each call adds another collector.
     */
    fun loadArticles() {
        viewModelScope.launch {
            getArticlesUseCase.observeArticles().collect {
                _articles.emit(it)
            }
        }
    }

    /**
     * Unknown subcategories fall back to a per-category default: electricity for energy, other
     * subscription for telco, misc insurance for insurance.
     */
    fun toChildCategory(billing: OpportunityBilling): ChildCategory {
        return when (billing.category) {
            OpportunityBilling.Category.ENERGY -> {
                when (billing.subCategory) {
                    OpportunityBilling.SubCategory.GAS -> ChildCategory.HOUSE_GAS
                    OpportunityBilling.SubCategory.ELECTRICITY -> ChildCategory.HOUSE_ELECTRICITY
                    else -> ChildCategory.HOUSE_ELECTRICITY
                }
            }

            OpportunityBilling.Category.TELCO -> {
                when (billing.subCategory) {
                    OpportunityBilling.SubCategory.HOME_PHONE -> ChildCategory.SUBSCRIPTION_PHONE
                    OpportunityBilling.SubCategory.MOBILE_PHONE -> ChildCategory.SUBSCRIPTION_MOBILE
                    OpportunityBilling.SubCategory.CABLE_TV -> ChildCategory.SUBSCRIPTION_CABLE
                    OpportunityBilling.SubCategory.INTERNET -> ChildCategory.SUBSCRIPTION_INTERNET
                    OpportunityBilling.SubCategory.SUBSCRIPTION_OTHERS -> ChildCategory.SUBSCRIPTION_OTHER

                    else -> ChildCategory.SUBSCRIPTION_OTHER
                }
            }

            OpportunityBilling.Category.INSURANCE -> {
                when (billing.subCategory) {
                    OpportunityBilling.SubCategory.CAR -> ChildCategory.TRANSPORT_CAR_INSURANCE
                    OpportunityBilling.SubCategory.HOME -> ChildCategory.HOUSE_INSURANCE
                    OpportunityBilling.SubCategory.COMMON,
                    OpportunityBilling.SubCategory.MORTGAGE,
                    OpportunityBilling.SubCategory.OTHER -> ChildCategory.MISC_INSURANCE

                    OpportunityBilling.SubCategory.HEALTHCARE -> ChildCategory.HEALTH_INSURANCE

                    else -> ChildCategory.MISC_INSURANCE
                }
            }

            OpportunityBilling.Category.OTHER -> {
                return ChildCategory.DEFAULT
            }
        }
    }

    fun loadBilling(invoiceId: String) {
        viewModelScope.launch {
            // Emits whatever the repository returns for this invoice id.
            _opportunityBilling.emit(opportunityRepository.getBillingByInvoiceId(invoiceId))
        }
    }

    fun loadTransactionsForInvoice(invoiceId: String) {
        viewModelScope.launch {
            val transactionIds = mutableListOf<Long>()
            // Failed emissions are skipped, and ids from every successful emission are
            // accumulated.
            opportunityRepository.fetchTransactions(invoiceId).collect {
                if (it.isSuccess) {
                    val transactionList = it.getOrThrow()
                    transactionIds.addAll(transactionList.map { transaction -> transaction.transactionId })
                }
            }
            // Runs only after the fetch flow completes.
            loadTransactions(transactionIds)
        }
    }

    fun removeBilling(invoiceId: String) {
        viewModelScope.launch {
            opportunityRepository.removeBilling(invoiceId).onSuccess {
                // The billing is cleared only when removal succeeds; on failure the state is
                // unchanged.
                _opportunityBilling.emit(null)
            }
        }
    }

    fun unlinkTransactions(ids: List<Long>) {
        // Does nothing when no billing is loaded, since the invoice id comes from the current
        // billing.
        val invoiceId = _opportunityBilling.value?.invoiceId ?: return
        viewModelScope.launch {
            opportunityRepository.unlinkTransactions(invoiceId, ids).onSuccess {
                // On success the unlinked ids are dropped from the local list without reloading.
                _sections.emit(_sections.value.filterNot { it.id in ids })
            }
        }
    }

    fun loadTransactions(ids: List<Long>) {
        viewModelScope.launch {
            val transactions = getTransactionsByIdsUseCase.findByIds(ids = ids)
            _sections.emit(transactions)
            // updateSelectedYear starts its own coroutine and reads _sections after this emit.
            updateSelectedYear()
        }
    }

    fun setBannerVisible(status: Boolean) {
        viewModelScope.launch {
            _isBannerVisible.emit(status)
        }
    }

    fun setOpportunityBilling(billing: OpportunityBilling) {
        viewModelScope.launch {
            _opportunityBilling.emit(billing)
        }
    }

    /**
     * These three flags are set synchronously, unlike the launch-and-emit setters.
     */
    fun setStatusSheetVisible(visible: Boolean) {
        _statusSheetVisible.value = visible
    }

    fun setEngagementVisible(visible: Boolean) {
        _engagementVisible.value = visible
    }

    fun setBillingDetailsVisible(visible: Boolean) {
        _billingDetailsVisible.value = visible
    }

    fun setStatusOf(billingStatus: OptimizationFeedbackReason, opportunityBilling: OpportunityBilling) =
        updateOptimizationStatus(billingStatus, opportunityBilling)

    fun setFeedbackSent(status: Boolean) {
        viewModelScope.launch {
            _isFeedbackSent.emit(status)
        }
    }

    fun setLoading(status: Boolean) {
        viewModelScope.launch {
            _isLoading.emit(status)
        }
    }

    /**
     * The map step is used only for its emission side effect; the empty collect drives the flow,
     * and failures change nothing.
     */
    private fun observeBillingItem(invoiceId: String) {
        viewModelScope.launch {
            opportunityRepository.fetchBillings()
                .map { result ->
                    result.onSuccess { billings ->
                        _opportunityBilling.emit(billings.firstOrNull { it.invoiceId == invoiceId })
                    }.onFailure {
                        emptyList<OpportunityBilling>()
                    }
                }
                .collect {

                }
        }
    }
}
