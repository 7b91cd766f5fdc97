/*
 * Drives the detail screen of one saving account and keeps all of its screen state in
 * MutableStateFlows. Creating it logs an analytics event and calls loadInitialData, which
 * refreshes balance history and observes the account. Each account emission passes through
 * emitAccount, which stores the account, reloads the chart through selectRange(null), picks the
 * tab and restarts observeAccountData. That collector combines transactions and stocks into the
 * summary rows and two sorted stock lists. selectRange loads history for a period, switches to
 * built-in sample balances when fewer than two points exist, trims the points to a date window and
 * thins them into parallel chart lists.
 */
package com.cysarex.ui.accountdetail.saving

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import app.model.account.DetailInfoAccount as DetailInfo
import app.model.account.StockAccount
import app.prefs.premium.PremiumStatus
import app.realm.flow.TransactionRepositoryLegacy
import app.transactions.Transaction
import app.util.extractErrorCode
import balance.history.BalanceHistoryRepository
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.BalanceHistory
import com.cysarex.data.entity.HistoryFrequency
import com.cysarex.data.entity.Stock
import com.cysarex.data.entity.TimeRange
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.StockRepository
import com.cysarex.ui.preferences.items.accounts.label
import com.cysarex.utils.date.BkDateTime
import dashboard.UserPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import money.Amount
import org.joda.time.DateTimeConstants
import org.joda.time.YearMonth
import kotlin.math.abs

/**
 * accountId fixes the account for every repository query; the constructor starts the analytics
 * event and the loading in init.
 */
class DetailSavingAccountViewModel(
    private val accountId: Long,
    private val accountWithBankRepository: AccountRepository,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val balanceHistoryRepository: BalanceHistoryRepository,
    private val stockRepository: StockRepository,
    private val currencyFormatter: MoneyFormatter,
    private val currencyConverter: AmountFactory,
    private val premiumAccountHelper: PremiumStatus,
    private val tracking: OnboardingTracker,
    private val currencyProvider: CurrencyProvider,
    private val itemAccountUseCase: UserPreferences
) : ViewModel() {

    /**
     * selectedTab holds null when no tab applies; emitAccount sets PERFORMANCE only for flagged
     * accounts.
     */
    enum class Tab(
        val titleRes: Int
    ) {
        PERFORMANCE(R.string.detail_saving_account_tab_performance),
        DISTRIBUTION(R.string.detail_saving_account_tab_distribution),
        DETAIL(R.string.detail_saving_account_tab_details)
    }

    /**
     * selectRange maps each value one to one onto TimeRange, and a null range is treated like ALL.
     */
    enum class Range(
        val titleRes: Int
    ) {
        MONTH_1(R.string.detail_account_tab_1_month),
        MONTH_3(R.string.detail_account_tab_3_months),
        YEAR_1(R.string.detail_account_tab_1_year),
        ALL(R.string.detail_account_tab_all)
    }

    /**
     * Only loadPremiumStatus writes this, and only to true; nothing here sets it back to false.
     */
    val premiumRequired = MutableStateFlow(false)
    val selectedTab = MutableStateFlow<Tab?>(null)
    /**
     * Set true exactly when selectedRange is null, which is when the chart shows sample balances.
     */
    val rangeUnset = MutableStateFlow(false)
    /**
     * This list and sortedByGain are built from the same mapped stocks on every combined emission,
     * in different orders.
     */
    val sortedByValue = MutableStateFlow<List<StockAccount>>(emptyList())
    val sortedByGain = MutableStateFlow<List<StockAccount>>(emptyList())
    val selectedAccount = MutableStateFlow<AccountWithBank?>(null)
    val summaryItems = MutableStateFlow<List<DetailInfo>>(emptyList())
    /**
     * Null when the loaded history has fewer than two points; otherwise the requested range, or
     * ALL for null.
     */
    val selectedRange = MutableStateFlow<Range?>(null)
    val returnPercent = MutableStateFlow(0.0)
    /**
     * chartValues, chartTotals and chartDates are emitted together from one aggregated list, so
     * index i of each refers to the same point.
     */
    val chartValues = MutableStateFlow<List<Double>>(emptyList())
    val chartDates = MutableStateFlow<List<Double>>(emptyList())
    val chartTotals = MutableStateFlow<List<Double>>(emptyList())
    /**
     * Holds the running account collector so observeAccountData can cancel it before it starts a
     * new one.
     */
    private var accountDataJob: Job? = null

    init {
        tracking.trackAndObserve(AnalyticsEvent.SavingsDetailDisplayedEvent())
        loadInitialData()
    }
    /**
     * Thins history into chart points while keeping input order. Points dated before
     * minimumDateForRange are dropped (the bound itself is inclusive). Daily history keeps the
     * first remaining point plus every Sunday. For monthly history the entry kept for a month is
     * the one met last in list order, moved to the end: input [Mar 20, Mar 5, Feb 28] gives [Mar
     * 5], then [Mar 5, Feb 28].
     */
    private fun aggregateBalances(
        frequency: HistoryFrequency,
        list: List<BalanceHistory>,
        minimumDateForRange: BkDateTime
    ): List<Pair<BkDateTime, Double>> {
        val dateList = list.filter { it.date.isAfterOrEqual(minimumDateForRange) }
        val daily = mutableListOf<Pair<BkDateTime, Double>>()
        when(frequency) {
            HistoryFrequency.DAILY -> {
                // keep the first point, then one point per week (Sundays)
                dateList.forEach {
                    // The first point is kept whatever its weekday, so a window that holds no
                    // Sunday still yields one point.
                    if (daily.isEmpty()) {
                        daily += (it.date to it.balance)
                    } else {
                        if (it.date.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                            daily += (it.date to it.balance)
                        }
                    }
                }
            }
            HistoryFrequency.MONTHLY -> {
                // keep only the latest point of each month
                dateList.forEach {
                    // Looks up an entry already kept for the same month and year; comparing the
                    // year as well keeps March of two different years apart.
                    val existing = daily.firstOrNull { d ->
                        d.first.monthOfYear == it.date.monthOfYear && d.first.year == it.date.year
                    }
                    if (existing != null) {
                        daily.remove(existing)
                    }
                    daily += (it.date to it.balance)
                }
            }
        }
        return daily
    }

    private fun calculateReturnPercent(list: List<BalanceHistory>): Double {
        // A first balance of 0.0 has no relative change, so it gives 0.0 like an empty list.
        if (list.isEmpty() || list.last().balance == 0.0) {
            return 0.0
        }
        // The list comes newest first, so the oldest point is the last one.
        val beforePrice = list.last().balance
        val lastPrice = list.first().balance
        // Relative change from the oldest to the newest point, e.g. 200.0 to 250.0 gives 25.0.
        return (lastPrice - beforePrice) / beforePrice * 100
    }

    /**
     * Launches its own coroutine and emits a four-row summary: account type, deposits,
     * withdrawals, then either capital gain (flagged accounts) or interest. Every amount is built
     * in the default currency and formatted through totalOf and format2.
     */
    private fun updateSummary(
        account: AccountWithBank,
        transactions: List<Transaction>,
        stocks: List<Stock>
    ) {
        viewModelScope.launch {
            val deposits = Amount(
                transactions.filter { !it.isDebit }.sumOf { it.amountValue },
                currencyProvider.defaultCurrency()
            )
            // Selects by a negative amount, while deposits select by isDebit, so the two filters
            // use different fields.
            val withdrawals = Amount(
                transactions.filter { it.amount.isNegative() }.sumOf { it.amountValue },
                currencyProvider.defaultCurrency()
            )
            val interest = Amount(
                transactions.filter { it.category.id == 80L && it.amount.isPositive() }.sumOf { it.amountValue },
                currencyProvider.defaultCurrency()
            )
            // Stocks without an unrealized gain count as 0.0, e.g. gains 5.0, null and -2.0 sum to
            // 3.0.
            val capital = Amount(stocks.sumOf { it.unrealizedGainLossValue?.asDouble() ?: 0.0 }, currencyProvider.defaultCurrency())
            // The row type follows the sign of capital in both branches, so the interest row also
            // takes its type from capital.
            val profitLoss = if (capital.isPositive()) {
                DetailInfo.DetailInfoType.TYPE_CAPITAL_INTEREST_POSITIVE
            } else {
                DetailInfo.DetailInfoType.TYPE_CAPITAL_INTEREST_NEGATIVE
            }
            summaryItems.emit(
                listOf(
                    DetailInfo(
                        DetailInfo.DetailInfoType.TYPE_ACCOUNT,
                        R.string.detail_account_type_account,
                        valueRes = account.category.label
                    ),
                    DetailInfo(
                        DetailInfo.DetailInfoType.DEPOSITS,
                        R.string.detail_account_deposits,
                        value = currencyFormatter.format2(currencyConverter.totalOf(deposits))
                    ),
                    DetailInfo(
                        DetailInfo.DetailInfoType.WITHDRAWALS,
                        R.string.detail_account_withdrawals,
                        value = currencyFormatter.format2(currencyConverter.totalOf(withdrawals))
                    ),
                    if (account.isFlagged) {
                        DetailInfo(
                            profitLoss,
                            R.string.detail_account_type_captial,
                            value = currencyFormatter.format2(currencyConverter.totalOf(capital)),
                        )
                    } else {
                        DetailInfo(
                            profitLoss,
                            R.string.detail_account_type_interest,
                            value = currencyFormatter.format2(currencyConverter.totalOf(interest)),
                        )
                    },
                ),
            )
        }
    }

    /**
     * Turns a stock into a display row. A missing value, price or gain becomes ZERO_EUR before
     * formatting. valueTotal comes from the selected account's accountKey, or 1.0 when no account
     * is selected, so every row of one account carries the same valueTotal.
     */
    private fun mapToTransaction(stock: Stock): StockAccount {
        val value: Amount = stock.totalValue ?: Amount.ZERO_EUR
        val unitPrice: Amount = stock.currentPrice ?: Amount.ZERO_EUR
        val key = selectedAccount.value?.accountKey ?: Amount(1.0, currencyProvider.defaultCurrency())

        return StockAccount(
            name = stock.label,
            value = value.amountValue,
            valueFormatted = currencyFormatter.format2(currencyConverter.totalOf(value)),
            valueTotal = key.asDouble(),
            currentPrice = unitPrice.amountValue,
            currentPriceFormatted = currencyFormatter.format2(currencyConverter.totalOf(unitPrice)),
            quantity = stock.quantity,
            unrealizedGainLossValue = stock.unrealizedGainLossValue?.asDouble(),
            unrealizedGainLossFormatted = currencyFormatter.format2(currencyConverter.totalOf(stock.unrealizedGainLossValue ?: Amount.ZERO_EUR)),
            unrealizedGainLossPercent = stock.unrealizedGainLossPercent,
            averagePurchasePrice = stock.averagePurchasePrice ?: Amount.ZERO_EUR,
            date = stock.updatedAt
        )
    }

    /**
     * combine re-runs the block whenever either source emits, using the latest value of the other.
     * Each run recomputes the summary and both sorted lists. Cancelling the previous job first
     * means only one account's data feeds these flows at a time.
     */
    private fun observeAccountData(account: AccountWithBank) {
        accountDataJob?.cancel()
        accountDataJob = viewModelScope.launch {
            combine(
                // The account's own transactions, all dates (negative bounds leave the range unfiltered)
                transactionRepository.observeTransactionsByAccounts(true, listOf(accountId), -1L, -1L),
                stockRepository.observeStocks(accountId)
            ) { transactions, stocks ->
                updateSummary(account, transactions, stocks)
                // Each row is mapped again for each list, and mapToTransaction reads
                // selectedAccount at that moment, so emitAccount stores the account before it
                // starts this collector.
                sortedByGain.emit(
                    stocks.map { mapToTransaction(it) }.sortedByDescending { it.unrealizedGainLossPercent }
                )
                sortedByValue.emit(
                    stocks.map { mapToTransaction(it) }.sortedByDescending { it.value }
                )
            }.collect()
        }
    }

    fun selectInvestTab(investTab: Tab) {
        viewModelScope.launch {
            selectedTab.emit(investTab)
        }
    }

    /**
     * Six points dated one to six months before now, newest first, with balances 200.0 to 1000.0.
     * Because the dates are relative to now, they always fall inside the last six months.
     */
    private fun buildSampleBalances(): List<BalanceHistory> {
        val sampleBalance1 = BalanceHistory(
            id = 1,
            accountId = accountId,
            balance = 200.0,
            yearMonth = YearMonth(2024, 4),
            date = BkDateTime.now().minusMonths(1),
            updatedAt = BkDateTime.now()
        )
        val sampleBalance2 = BalanceHistory(
            id = 2,
            accountId = accountId,
            balance = 600.0,
            yearMonth = YearMonth(2024, 3),
            date = BkDateTime.now().minusMonths(2),
            updatedAt = BkDateTime.now()
        )
        val sampleBalance3 = BalanceHistory(
            id = 3,
            accountId = accountId,
            balance = 100.0,
            yearMonth = YearMonth(2024, 2),
            date = BkDateTime.now().minusMonths(3),
            updatedAt = BkDateTime.now()
        )
        val sampleBalance4 = BalanceHistory(
            id = 4,
            accountId = accountId,
            balance = 400.0,
            yearMonth = YearMonth(2024, 1),
            date = BkDateTime.now().minusMonths(4),
            updatedAt = BkDateTime.now()
        )
        val sampleBalance5 = BalanceHistory(
            id = 5,
            accountId = accountId,
            balance = 800.0,
            yearMonth = YearMonth(2023, 12),
            date = BkDateTime.now().minusMonths(5),
            updatedAt = BkDateTime.now()
        )
        val sampleBalance6 = BalanceHistory(
            id = 16,
            accountId = accountId,
            balance = 1000.0,
            yearMonth = YearMonth(2023, 11),
            date = BkDateTime.now().minusMonths(6),
            updatedAt = BkDateTime.now()
        )

        return listOf(sampleBalance1, sampleBalance2, sampleBalance3, sampleBalance4, sampleBalance5, sampleBalance6)
    }

    /**
     * Loads history for the period on a new coroutine, emits the range state, the return percent
     * and the three chart lists. With fewer than two real points it charts the sample balances and
     * marks the range as unset.
     */
    fun selectRange(range: Range?) {
        viewModelScope.launch {
            val timeRangePeriod = when(range) {
                Range.MONTH_1 -> TimeRange.MONTH_1
                Range.MONTH_3 -> TimeRange.MONTH_3
                Range.YEAR_1 -> TimeRange.YEAR_1
                Range.ALL -> TimeRange.ALL
                null -> TimeRange.ALL
            }
            val result = balanceHistoryRepository.loadHistory(accountId, timeRangePeriod)
            val validRange = if (result.list.size < 2) null else (range ?: Range.ALL)

            // with fewer than two points the chart shows sample data
            val fakeData = result.list.size < 2

            val dataList = if (!fakeData) {
                result.list
            } else {
                buildSampleBalances()
            }

            selectedRange.emit(validRange)
            // maxBy and minBy throw on an empty list, but dataList holds at least two points here,
            // because the sample list has six.
            val end = dataList.maxBy { it.date.millis }.date
            val start = dataList.minBy { it.date.millis }.date

            // Builds the window from the newest date. For example, with end 2024-05-15, MONTH_1 on
            // monthly history gives 2024-03-15, MONTH_3 gives 2024-02-15 and YEAR_1 gives
            // 2023-06-15. The requested range drives this even when sample data is shown.
            val minimumDateForRange = when(range) {
                Range.MONTH_1 -> {
                    if (result.frequency == HistoryFrequency.MONTHLY) {
                        end.minusMonths(2)
                    } else {
                        end.minusMonths(1)
                    }
                }
                Range.MONTH_3 -> end.minusMonths(3)
                Range.YEAR_1 -> end.minusYears(1).plusMonths(1)
                Range.ALL -> start
                null -> start
            }.let {
                if (it.isBefore(start)) {
                    start
                } else {
                    it
                }
            }

            // aggregateBalances keeps input order; if the input runs newest first, as
            // calculateReturnPercent assumes, reversing puts the chart oldest first.
            val aggregatedBalances = aggregateBalances(result.frequency, dataList, minimumDateForRange).asReversed()

            // Uses the loaded list, not the sample data. With sample data this is 0.0: an empty
            // list returns 0.0, and a single point b gives (b - b) / b = 0.
            returnPercent.emit(calculateReturnPercent(result.list))

            rangeUnset.emit(validRange == null)
            with(chartValues) {
                // Balances are plotted as magnitudes, so -150.0 and 150.0 draw the same height.
                emit(aggregatedBalances.map { abs(it.second) })
            }
            with(chartTotals) {
                emit(aggregatedBalances.map { abs(it.second) })
            }
            with(chartDates) {
                // toLocalDate drops the time of day, so each x value is the millis of its date as
                // a Double.
                emit(aggregatedBalances.map { it.first.toLocalDate().millis.toDouble() })
            }
        }
    }

    /**
     * Sends the selected account's updatedAt, or 0 when none is selected, and watches each result.
     * Only a failure whose extracted code is 402 raises premiumRequired; successes and other
     * errors leave it unchanged.
     */
    fun loadPremiumStatus() {
        viewModelScope.launch {
            val lastUpdate = selectedAccount.value?.updatedAt ?: 0L
            itemAccountUseCase.removeItemAccounts(lastUpdate).collect {
                val errorCode = it.exceptionOrNull()?.extractErrorCode()
                // 402: payment required
                if (errorCode == 402) {
                    premiumRequired.emit(true)
                }
            }
        }
    }

    /**
     * Starts two independent coroutines, so the history refresh and the account observation run
     * with no order between them.
     */
    fun loadInitialData() {
        viewModelScope.launch {
            balanceHistoryRepository.refreshAll()
        }
        viewModelScope.launch {
            // Every account emission calls emitAccount, which reloads the range and starts a new
            // observeAccountData collector in place of the previous one.
            accountWithBankRepository.observeAccount(accountId).collect {
                emitAccount(it)
            }
        }
    }

    /**
     * Order matters: the account is stored before observeAccountData, so mapToTransaction sees its
     * accountKey. selectRange only launches work, so the chart reload finishes later. A null
     * account clears the tab and starts no collector, which leaves any earlier collector running.
     */
    private suspend fun emitAccount(account: AccountWithBank?) {
        selectedAccount.emit(account)
        selectRange(null)
        if (account?.isFlagged == true) {
            selectedTab.emit(Tab.PERFORMANCE)
        } else {
            selectedTab.emit(null)
        }
        account?.let { observeAccountData(it) }
    }

}
