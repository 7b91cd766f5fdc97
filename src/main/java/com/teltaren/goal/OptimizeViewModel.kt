/*
 * Holds the state of an optimize screen. On creation it sums this month's positive incomes, checks
 * account status, streams articles, and streams investment recommendations into StateFlows that
 * the UI collects. When hasOkStatus is true it also loads bank accounts and the current-account,
 * savings and investment totals. The recommendation request waits for the income job so it
 * receives the computed sum. Each recommendation emission then recomputes the formatted summary.
 * The remaining methods format values, build navigation intents, decide which links to show and
 * send a one-time view analytics event.
 */
package com.teltaren.goal

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountRepository
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.goal.AccountFlagCombinerOne
import app.goal.AccountFlagCombinerThree
import app.goal.AccountFlagCombinerTwo
import app.goal.GoalSearch
import app.goal.InvestmentRecommendationFlow
import app.goal.ui.ProviderTitles
import app.navigation2.AccountNavigator
import app.optimize.model.BankProvider
import app.optimize.model.PartnerOffer
import app.period.PeriodProvider
import app.billing.CurrencyProvider
import app.billing.MoneyFormatter
import util.isNotNullOrEmpty
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import app.finance.model.TransactionType
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Article
import com.cysarex.data.goal.models.InvestmentBreakdown
import com.cysarex.data.goal.models.InvestmentRecommendation
import com.cysarex.data.repository.AccountRepository as AccountWithBankRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.date.BkDateTime
import dashboard.GetArticlesUseCase
import tracking.TrackingValues
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import money.Amount

class OptimizeViewModel(
    private val host: String,
    val articleUrl: String,
    val partnerUrl: String,
    private val trackingInfo: TrackingInfo?,
    private val tracking: OnboardingTracker,
    private val accountRepository: AccountRepository,
    private val accountWithBankRepository: AccountWithBankRepository,
    private val getTotalCurrentAccountsUseCase: AccountFlagCombinerOne,
    private val getTotalInvestmentSectionSumUseCase: AccountFlagCombinerTwo,
    private val getTotalSavingsSectionSumUseCase: AccountFlagCombinerThree,
    private val getInvestmentRecommendationUseCase: InvestmentRecommendationFlow,
    private val getArticlesUseCase: GetArticlesUseCase,
    private val currencyFormatter: MoneyFormatter,
    private val bankListRouter: AccountNavigator,
    private val getIncomesUseCase: GoalSearch,
    private val dateProvider: PeriodProvider,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val currencyProvider: CurrencyProvider
) : ViewModel() {

    /**
     * Guards trackPartnerClick so the view event is sent at most once for each instance.
     */
    private var trackedOnce = false
    /**
     * Mutable copies, so that clearArticleUrl and clearPartnerUrl can blank them while the public
     * constructor values stay unchanged.
     */
    private var articleLink = articleUrl
    private var partnerLink = partnerUrl
    /**
     * Both month bounds are computed on first use and then cached, so every later read sees the
     * same window.
     */
    private val lazyMonthStart = lazy { dateProvider.getCurrentMonthStartMillis() }
    private val lazyMonthEnd = lazy { dateProvider.getCurrentMonthEndMillis() }

    /**
     * Written by the loadIncomeAmounts coroutine and read by observeInvestmentRecommendations
     * after that coroutine has been joined.
     */
    var currentAmount: Amount = Amount.ZERO_EUR
    private var incomeAmountsJob: Job? = null

    private val accountsState = MutableStateFlow<List<AccountWithBank>>(listOf())
    val accounts: StateFlow<List<AccountWithBank>> = accountsState

    private val premiumState = MutableStateFlow(false)
    val premium: StateFlow<Boolean> = premiumState

    private val recommendationState = MutableStateFlow<InvestmentRecommendation?>(null)
    val recommendation: StateFlow<InvestmentRecommendation?> = recommendationState

    private val summaryState = MutableStateFlow(currencyFormatter.format(Amount.ZERO_EUR))
    val summary: StateFlow<String> = summaryState

    // Total of unsynchronized savings, savings and investments, formatted for display
    private fun updateSummary() = viewModelScope.launch {
        // A missing recommendation adds zero. For example, unsynchronized savings of 1000, savings
        // of 2000 and investments of 500 give a formatted 3500.
        val rec = recommendationState.value
        val recAmount = rec?.let { Amount(it.unsynchronizedSavings, currencyProvider.defaultCurrency()) }
            ?: Amount.ZERO_EUR
        val totalAmount = recAmount + savingsAmountState.value + investmentAmountState.value
        summaryState.emit(currencyFormatter.format(totalAmount))
    }

    private val savingsAmountState = MutableStateFlow(Amount.ZERO_EUR)
    val savingsAmount: StateFlow<Amount> = savingsAmountState
    private val currentAccountsAmountState = MutableStateFlow(Amount.ZERO_EUR)
    val currentAccountsAmount: StateFlow<Amount> = currentAccountsAmountState
    private val investmentAmountState = MutableStateFlow(Amount.ZERO_EUR)
    val investmentAmount: StateFlow<Amount> = investmentAmountState
    private val accountsWithBankState = MutableStateFlow<List<Article>>(listOf())
    val accountsWithBank: StateFlow<List<Article>> = accountsWithBankState

    /**
     * Placed after every state field so the launched coroutines find them initialized.
     * loadIncomeAmounts must run before observeInvestmentRecommendations so the job exists to
     * join; otherwise join is skipped and the zero amount is used.
     */
    init {
        loadIncomeAmounts()
        loadPremiumStatus()
        observeInvestmentRecommendations()
        observeIncomes()
    }

    /**
     * Without an OK status the accounts and totals keep their empty or zero defaults, so the
     * summary holds only the recommendation's share.
     */
    private fun loadPremiumStatus() = viewModelScope.launch {
        accountRepository.hasOkStatus().also {
            premiumState.emit(it)
            if (it) {
                observeAccounts()
                loadCurrentAccountsAmount()
                loadSavingsAmount()
                loadInvestmentAmount()
            }
        }
    }

    /**
     * Yields "deeplink_<medium>_<content>", and a null trackingInfo or field is appended as
     * "null".
     */
    private fun buildDeeplinkTrackingName() = StringBuilder().append("deeplink").append("_")
        .append(trackingInfo?.medium).append("_").append(trackingInfo?.content).toString()

    /**
     * Forwards every article list from getArticlesUseCase into accountsWithBankState for as long
     * as the view model scope is active.
     */
    private fun observeIncomes() = viewModelScope.launch {
        getArticlesUseCase.observeArticles().collect {
            accountsWithBankState.emit(it)
        }
    }

    private fun getStartMillis() = lazyMonthStart.value

    // Sums the positive income amounts of the period into currentAmount
    private fun loadIncomeAmounts() {
        incomeAmountsJob = viewModelScope.launch {
            // The boolean argument is true only in the PROFESSIONAL user environment. The window
            // runs from the cached month start to the cached month end.
            val amounts = getIncomesUseCase.queryGoals(
                TransactionType.INCOMES,
                userEnvironmentSwitchManager.getUserEnvironment() == UserEnvironment.PROFESSIONAL,
                getStartMillis(),
                getNowMillis()
            ).map { it.amount }

            // Negative and zero amounts are ignored. For example, 1200, -50 and 300 give 1500, and
            // an empty or all non-positive list gives ZERO_EUR.
            val sum = amounts.filter { it.isPositive() }.reduceOrNull { a, b -> a + b }
                ?: Amount.ZERO_EUR
            currentAmount = sum
        }
    }

    /**
     * A null or unknown source falls through to the deeplink name.
     */
    private fun resolveTrackingFrom(): String = when (trackingInfo?.from) {
        "profile", "widget_goal" -> TrackingValues.profileFrom()
        TrackingValues.optimizeWidgetFrom() -> "widget_optimize"
        else -> buildDeeplinkTrackingName()
    }

    /**
     * Accounts without a bank code are dropped before they are published.
     */
    private fun observeAccounts() = viewModelScope.launch {
        accountWithBankRepository.observeNonEmptyAccounts().collect { list ->
            accountsState.emit(list.filter { it.bankCode != null })
        }
    }

    private fun getNowMillis() = lazyMonthEnd.value

    /**
     * This total and the two below are each read once per view model and are not refreshed
     * afterwards.
     */
    private fun loadCurrentAccountsAmount() {
        viewModelScope.launch {
            getTotalCurrentAccountsUseCase.combineAccountFlags().also { currentAccountsAmountState.emit(it) }
        }
    }

    private fun loadInvestmentAmount() {
        viewModelScope.launch {
            getTotalInvestmentSectionSumUseCase.combineAccountFlags().also { investmentAmountState.emit(it) }
        }
    }

    private fun loadSavingsAmount() {
        viewModelScope.launch {
            getTotalSavingsSectionSumUseCase.combineAccountFlags().also { savingsAmountState.emit(it) }
        }
    }

    /**
     * Since && binds tighter than ||, this needs the MPP display name among the recommendations
     * plus either current accounts of at least 5000 or savings of at least 15000. For example,
     * 4000 in current accounts and 16000 in savings is eligible. A null recommendation is never
     * eligible.
     */
    private fun isMppEligible(): Boolean {
        val recs = recommendationState.value?.listOfRecommendations ?: emptyList()
        return recs.contains(BankProvider.MPP.displayName) && currentAccountsAmount.value.asDouble() >= 5000.0 ||
                (recs.contains(BankProvider.MPP.displayName) && savingsAmount.value.asDouble() >= 15000.0)
    }

    fun multiply(a: Double, b: Double) = a * b
    fun hasArticleUrl(): Boolean = articleLink.isNotNullOrEmpty()
    /**
     * Hidden after clearPartnerUrl or while isMppEligible is true.
     */
    fun shouldShowPartnerLink(): Boolean = partnerLink.isNotNullOrEmpty() && !isMppEligible()
    fun clearArticleUrl() { articleLink = "" }
    fun clearPartnerUrl() { partnerLink = "" }

    /**
     * A breakdown is kept if at least one of its ids has the requested partner status, so a
     * breakdown with mixed ids passes for both flag values. Equal duplicates are removed after
     * filtering.
     */
    fun filterBreakdowns(items: List<InvestmentBreakdown>, showPartnerOnly: Boolean) =
        items
            .filter { it.recommendationIds.any { id -> PartnerOffer.isPartner(id) == showPartnerOnly } }
            .distinct()

    fun formatAmount(amount: Amount): String = currencyFormatter.format(amount)

    fun formatDoubleAmount(amount: Double) =
        currencyFormatter.format(Amount(amount.toDouble(), currencyProvider.defaultCurrency()))

    /**
     * The date and time are formatted for the device locale and inserted into the
     * formattedDateTitle string resource.
     */
    fun formatDate(context: Context, dateTime: BkDateTime): String =
        context.getString(
            ProviderTitles.formattedDateTitle,
            DateUtils.formatDateTime(context, dateTime.millis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        )

    fun buildBankListIntent(context: Context): Intent =
        bankListRouter.createHighlightedBankListIntent(context, false, "").apply {
            // NEW_TASK lets the intent start from a non-Activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

    fun observeInvestmentRecommendations() {
        viewModelScope.launch {
            // The amount is read once, after the loadIncomeAmounts coroutine has finished. Later
            // changes to currentAmount don't restart this flow.
            incomeAmountsJob?.join()
            // A failed result emits null, which clears the recommendation and drops its share from
            // the summary. Each emission launches its own summary update.
            getInvestmentRecommendationUseCase.loadRecommendation(currentAmount.asDouble()).collect { result ->
                recommendationState.emit(result.getOrNull())
                updateSummary()
            }
        }
    }

    fun openBankAccount(bankAccount: AccountWithBank, context: Context) =
        bankListRouter.openAccount(bankAccount, context)

    // Sends the optimize view event once per view model
    fun trackPartnerClick() {
        // Collects every breakdown id with a "partner_" prefix, so ids a and b later join to
        // "partner_a,partner_b".
        val recommendationIdsList = mutableListOf<String>()
        val rec = recommendation.value?.investmentBreakdownList?.map { breakdown ->
            breakdown.recommendationIds.map { id ->
                recommendationIdsList.add("partner_%s".replace("%s", id))
            }
        }

        // Both checks look for the MPP offer id in its prefixed form among the collected ids.
        val currentAccountsMppExceeded =
            currentAccountsAmount.value.asDouble() >= 5000.0 &&
                    recommendationIdsList.contains("partner_%s".replace("%s", PartnerOffer.MPP.id))
        val savingsMppExceeded =
            savingsAmount.value.asDouble() >= 15000.0 &&
                    recommendationIdsList.contains("partner_%s".replace("%s", PartnerOffer.MPP.id))

        // When host equals the profile value, nothing is sent and trackedOnce stays false, so
        // later calls check the condition again.
        if (!trackedOnce && host != TrackingValues.profileFrom()) {
            val trackingFrom = TrackingInfo(
                resolveTrackingFrom(),
                trackingInfo?.medium,
                trackingInfo?.content,
                trackingInfo?.source,
                trackingInfo?.vertical,
                trackingInfo?.type
            )

            val profile = recommendation.value?.investorProfile ?: ""
            val partnerIdsStr = recommendationIdsList.joinToString(",")
            // The current-account case wins when both thresholds are exceeded.
            val reason = when {
                currentAccountsMppExceeded -> "too_much_checkings"
                savingsMppExceeded -> "too_much_savings"
                else -> "none"
            }

            // The precautionary savings flag is sent as text, or "not_set" when the recommendation
            // or the flag is null.
            tracking.trackAndObserve(
                AnalyticsEvent.ViewOptimize(
                    trackingFrom, profile,
                    recommendation.value?.precautionarySavingsSecured?.toString() ?: "not_set",
                    reason, partnerIdsStr
                )
            )
            // Set only after the event has been handed to the tracker.
            trackedOnce = true
        }
    }
}
