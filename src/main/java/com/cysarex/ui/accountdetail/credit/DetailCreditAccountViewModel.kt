/*
 * Backs the credit-account detail screen with MutableStateFlows that the UI observes: the selected
 * tab, the account, the monitoring figures, the detail rows, the graph period and the graph
 * points. On construction it logs a display event, starts a balance-history refresh and subscribes
 * to the account. Each account emission resets the graph through selectPeriod(null) and rebuilds
 * the monitoring figures and detail rows from the loan details. Amounts are wrapped in the default
 * currency, passed through the AmountFactory and formatted, and a missing value shows as "-".
 */
package com.cysarex.ui.accountdetail.credit

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import balance.history.BalanceHistoryRepository
import app.billing.AmountFactory
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import com.cysarex.R
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.BalanceHistory
import com.cysarex.data.entity.HistoryFrequency
import com.cysarex.data.entity.LoanDetails
import com.cysarex.data.entity.TimeRange
import com.cysarex.data.repository.AccountRepository
import com.cysarex.utils.date.BkDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import money.Amount
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.YearMonth
import kotlin.math.abs

class DetailCreditAccountViewModel(
	private val accountId: Long,
	private val accountWithBankRepository: AccountRepository,
	private val balanceHistoryRepository: BalanceHistoryRepository,
	private val currencyFormatter: MoneyFormatter,
	private val currencyConverter: AmountFactory,
	private val tracking: OnboardingTracker,
	private val currencyProvider: CurrencyProvider,
) : ViewModel() {
	
	/**
	 * Starts on MONITORING and changes only through selectTab.
	 */
	val tabState = MutableStateFlow(CreditTab.MONITORING)
	val accountState = MutableStateFlow<AccountWithBank?>(null)
	val monitoringDetailState = MutableStateFlow(MonitoringDetailData())
	/**
	 * Null means no period is highlighted and the graph is flagged empty; selectPeriod sets it
	 * after each history load.
	 */
	val periodFilterState = MutableStateFlow<GraphPeriod?>(null)
	val graphState = MutableStateFlow(GraphCreditData())
	val detailFieldsState = MutableStateFlow<List<CreditDetailValue>>(listOf())

	/**
	 * The state flows above are initialised before this block runs, so the coroutines started by
	 * loadData can emit into them.
	 */
	init {
		trackScreenOpen()
		loadData()
	}

	private fun trackScreenOpen() {
		tracking.trackAndObserve(AnalyticsEvent.IndividualLoanDetailsDisplayed())
	}

	private fun loadData() {
		// The refresh runs in its own coroutine, so the account observation below starts without
		// waiting for it.
		viewModelScope.launch {
			balanceHistoryRepository.refreshAll()
		}
		
		viewModelScope.launch {
			accountWithBankRepository.observeAccount(accountId)
				.collect { account ->
					accountState.emit(account)

					// Every account emission reloads the graph for the full range, which replaces
					// any period the user had picked.
					selectPeriod(null)
					updateAccountDetails(account)
				}
		}
	}

	private fun updateAccountDetails(accountWithBank: AccountWithBank?) {
		val loanDetails = accountWithBank?.account?.loanDetails
		// This runs even for a null loan so that the detail rows fall back to "-".
		computeDuration(loanDetails)
		// With no loan details, monitoringDetailState keeps its last value, which starts as all
		// "-" and 0.0.
		if(loanDetails != null) {

			val monitoringDetailData = MonitoringDetailData(
				refundedAmount = loanDetails.repaidCapital?.let {
					currencyFormatter.format(
						currencyConverter.totalOf(
							Amount(it, currencyProvider.defaultCurrency())
						)
					)
				} ?: "-",
				nextDebitAmount = loanDetails.nextPaymentAmount?.let {
					currencyFormatter.format(
						currencyConverter.totalOf(Amount(it, currencyProvider.defaultCurrency()))
					)
				} ?: "-",
				nextDebitDate = loanDetails.nextPaymentDate?.let {
					DateTime(it).toString("dd/MM/YYYY")
				} ?: "-",
				percentRefunded = 100 * ((loanDetails.repaidCapital ?: 0.0) / (loanDetails.borrowedCapital ?: 1.0)),
			)


			// emit is a suspend call and this method is not, so the emission goes through
			// viewModelScope.
			viewModelScope.launch {
				monitoringDetailState.emit(monitoringDetailData)
			}
		}
	}

	fun selectTab(creditTab: CreditTab) {
		viewModelScope.launch {
			tabState.emit(creditTab)
		}
	}

	private fun computeDuration(loanDetails: LoanDetails?) {
		// PeriodType.years() counts only whole years. An opening in March and a maturity in
		// February twenty years later gives 19.
		val duration =
			if(loanDetails?.openingDate == null || loanDetails.maturityDate == null) "-"
			else DateTime(loanDetails.openingDate).let { openingDate ->
				DateTime(loanDetails.maturityDate).let { maturityDate ->
					Period(openingDate, maturityDate, PeriodType.years()).years
				}
			}.toString()

		viewModelScope.launch {
			// Each emission holds new values for this view model's account, so a change of the loan
			// details reaches the screen and other screens' rows are left alone.
			CreditDetailField.values().map {
				// The order of values() sets the row order, and every field always gets a row.
				CreditDetailValue(it, when(it) {
					CreditDetailField.BORROWED ->
						loanDetails?.borrowedCapital?.let {
							currencyFormatter.format(
								currencyConverter.totalOf(
									Amount(it, currencyProvider.defaultCurrency())
								)
							)
						} ?: "-"
					CreditDetailField.TERM -> duration
					// The rate is shown as stored with a percent sign, so 1.5 becomes "1.5%".
					CreditDetailField.INTEREST_RATE -> loanDetails?.interestRate?.let { "$it%" } ?: "-"
					CreditDetailField.INTEREST ->
						loanDetails?.totalEstimatedInterests?.let {
							currencyFormatter.format(
								currencyConverter.totalOf(
									Amount(it, currencyProvider.defaultCurrency())
								)
							)
						} ?: "-"
					// The start and end dates use a two-digit year, while nextDebitDate uses a
					// four-digit one.
					CreditDetailField.START_DATE -> loanDetails?.openingDate?.let { DateTime(it).toString("dd/MM/YY") } ?: "-"
					CreditDetailField.END_DATE -> loanDetails?.maturityDate?.let { DateTime(it).toString("dd/MM/YY") } ?: "-"
				})
			}.let {
				detailFieldsState.emit(it)
			}
		}
	}

	fun selectPeriod(period: GraphPeriod?) {
		viewModelScope.launch {
			// Null maps to the same range as ALL, which is what each account emission requests.
			val timeRange = when(period) {
				GraphPeriod.MONTH_3 -> TimeRange.MONTH_3
				GraphPeriod.YEAR_1 -> TimeRange.YEAR_1
				GraphPeriod.ALL -> TimeRange.ALL
				null -> TimeRange.ALL
			}

			val histories = balanceHistoryRepository.loadHistory(accountId, timeRange)

			// With fewer than two entries, the graph is drawn from sample points but flagged
			// empty, and no period is shown as active.
			val isPeriodActive = if (histories.list.size < 2) {
				null
			}else {
				period ?: GraphPeriod.ALL
			}

			val balanceHistoryList = if (histories.list.size < 2) {
				sampleTransactions()
			}else {
				histories.list
			}

			periodFilterState.emit(isPeriodActive)

			// balanceHistoryList always has at least two entries here, so maxBy and minBy, which
			// throw on an empty list, always find a value.
			val max: BkDateTime = balanceHistoryList.maxBy { it.date.millis }.date
			val min: BkDateTime = balanceHistoryList.minBy { it.date.millis }.date
			val periodStart: BkDateTime =
				when (period) {
					// Periods are counted back from the latest entry. For YEAR_1, a latest point
					// in June gives a start in July of the year before, which spans twelve months
					// inclusive.
					GraphPeriod.MONTH_3 -> max.minusMonths(3)
					GraphPeriod.YEAR_1 -> max.minusYears(1).plusMonths(1)
					GraphPeriod.ALL,
					null,
					-> balanceHistoryList.minBy { it.date.millis }.date
				}.let {
					// The start is never earlier than the oldest entry, so ranges longer than the
					// data begin at its first point.
					if (!it.isBefore(min)) it else min
				}
			// asReversed gives a reversed view of the points, so the graph order is opposite to
			// the order of the history list.
			val graphPoints = getGraphPoints(histories.frequency, balanceHistoryList, periodStart)
				.asReversed()

			val graphData = graphPoints.let {
				GraphCreditData(
					isShowGraphEmpty = isPeriodActive == null,
					pointsGraph = it.map { point -> abs(point.second) },
					legendY = it.map { point -> abs(point.second) },
					legendX = it.map { point -> point.first.toLocalDate().millis / 1.0 },
				)
			}
			graphState.emit(graphData)
		}
	}

	// Daily history keeps the first point and every Sunday; monthly history keeps the last point of each month.
	private fun getGraphPoints(
		frequency: HistoryFrequency,
		historyList: List<BalanceHistory>,
		periodStart: BkDateTime,
	): List<Pair<BkDateTime, Double>> {
		// The filter keeps the history's own order and drops entries before periodStart.
		val fists = historyList.filter { it.date.isAfterOrEqual(periodStart) }

		val tempPoints = mutableListOf<Pair<BkDateTime, Double>>()
		when(frequency) {
			// With daily history, the first entry in list order is always kept, then only entries
			// whose getDayOfWeek() is 7.
			HistoryFrequency.DAILY -> for (history in fists) {
				if (tempPoints.isEmpty()) {
					tempPoints.add(Pair(history.date, history.balance))
				}else if (history.date.getDayOfWeek() == 7)  {
					tempPoints.add(Pair(history.date, history.balance))
				}
			}
			// With monthly history, an earlier point of the same month and year is removed before
			// the new one is added. For example, entries on the 5th and 20th of one month followed
			// by one in the next month yield the 20th and the next month's entry.
			HistoryFrequency.MONTHLY -> for(history in fists) {
				tempPoints
					.firstOrNull {
						it.first.monthOfYear == history.date.monthOfYear &&
								it.first.year == history.date.year
					}
					?.also {
						tempPoints.remove(it)
					}
				tempPoints.add(Pair(history.date, history.balance))
			}
		}
		return tempPoints
	}

	/**
	 * Builds six entries for this account, one to six months before now, with fixed balances. They
	 * are used only when the real history has fewer than two entries.
	 */
	private fun sampleTransactions(): List<BalanceHistory> {
		return listOf(
			BalanceHistory(
				1, accountId, 200.0,
				YearMonth(2024, 4),
				BkDateTime.now().minusMonths(1), BkDateTime.now()
			),
			BalanceHistory(
				2, accountId, 600.0,
				YearMonth(2024, 3),
				BkDateTime.now().minusMonths(2), BkDateTime.now()
			),
			BalanceHistory(
				3, accountId, 100.0,
				YearMonth(2024, 2),
				BkDateTime.now().minusMonths(3), BkDateTime.now()
			),
			BalanceHistory(
				4, accountId, 400.0,
				YearMonth(2024, 1),
				BkDateTime.now().minusMonths(4), BkDateTime.now()
			),
			BalanceHistory(
				5, accountId, 800.0,
				YearMonth(2023, 12),
				BkDateTime.now().minusMonths(5), BkDateTime.now()
			),
			BalanceHistory(
				16, accountId, 1000.0,
				YearMonth(2023, 11),
				BkDateTime.now().minusMonths(6), BkDateTime.now()
			),
		)
	}

	fun onCreditSuggestClicked(creditSuggest: CreditSuggest) {
		// The suggestion's trackingName is sent as the event's argument.
		tracking.trackAndObserve(AnalyticsEvent.IndividualLoanDetailsActionClicked(creditSuggest.trackingName))
	}

	/**
	 * Each suggestion carries an icon, a title, a funnel string resource and the name sent with
	 * its click event.
	 */
	enum class CreditSuggest(
		@DrawableRes val iconRes: Int,
		@StringRes val titleRes: Int,
		@StringRes val funnelRes: Int,
		val trackingName: String,
	) {
		INSURANCE(
			iconRes = R.drawable.ic_chart_square,
			titleRes = R.string.home_loan_insurance,
			funnelRes = R.string.loan_insurance,
			trackingName = "ADE"
		),
		RENEGOCIATE(
			iconRes = R.drawable.ic_coin,
			titleRes = R.string.home_loan_renegociate,
			funnelRes = R.string.loan_renegociate,
			trackingName = "Renégo"
		),
		COMBINE(
			iconRes = R.drawable.ic_receipt_search,
			titleRes = R.string.home_loan_combine,
			funnelRes = R.string.loan_combine,
			trackingName = "RAC"
		),
	}

	enum class CreditTab(@StringRes val titleRes: Int) {
		MONITORING(R.string.detail_credit_account_tab_monitoring),
		DETAILS(R.string.detail_credit_account_tab_details),
	}

	/**
	 * The declaration order here is the row order of the details tab.
	 */
	enum class CreditDetailField(@StringRes val titleRes: Int) {
		BORROWED(R.string.detail_account_credit_amount_borrowed),
		TERM(R.string.detail_account_credit_amount_term),
		INTEREST_RATE(R.string.detail_account_credit_amount_interest_rate),
		INTEREST(R.string.detail_account_credit_amount_interest),
		START_DATE(R.string.detail_account_credit_amount_start_date),
		END_DATE(R.string.detail_account_credit_amount_end_date),
	}

	/** One row of the details tab: its field and the value shown for this view model's account. */
	data class CreditDetailValue(val field: CreditDetailField, val value: String)

	/**
	 * These defaults form the graph state shown before the first selectPeriod result arrives.
	 */
	data class GraphCreditData(
		val isShowGraphEmpty: Boolean = false,
		val pointsGraph: List<Double> = listOf(),
		val legendY: List<Double> = listOf(),
		val legendX: List<Double> = listOf(),
	)

	/**
	 * These defaults stay on screen until an account with loan details arrives.
	 */
	data class MonitoringDetailData(
		val refundedAmount: String = "-",
		val nextDebitAmount: String = "-",
		val nextDebitDate: String = "-",
		val percentRefunded: Double = 0.0,
	)

	/**
	 * selectPeriod maps each constant to a TimeRange for loading and to a start offset for
	 * filtering.
	 */
	enum class GraphPeriod(
		@StringRes val titleRes: Int
	) {
		MONTH_3(R.string.detail_account_tab_3_months),
		YEAR_1(R.string.detail_account_tab_1_year),
		ALL(R.string.detail_account_tab_all),
	}
}
