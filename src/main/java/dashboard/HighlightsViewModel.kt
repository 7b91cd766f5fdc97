/*
 * Builds the reactive data behind a dashboard of highlight widgets. Each observe method merges
 * repository flows into the data for one widget, and observeHighlightSources gathers all of them
 * into a single array. observeHighlights pairs that array with the user's configured widget kinds,
 * so mapKindsWithData builds only the widgets whose data is present. observeHighlightState works
 * on empty placeholder widgets instead and splits them into a selected list and the rest. The
 * account list is pushed into widgetsRepository at construction, and the spending and bank-account
 * flows read the selection back through selectedAccountIds.
 */
package dashboard

import com.cysarex.data.entity.AnalyseExpense
import com.cysarex.data.entity.AccountBankChoice
import com.cysarex.data.entity.AccountChoice
import com.cysarex.data.entity.Account2
import com.cysarex.data.entity.BudgetLeft
import com.cysarex.data.entity.CashbackDataWidget
import com.cysarex.data.entity.CreditDataWidget
import com.cysarex.data.entity.ExpenseAmount
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.entity.GlobalChargesDataWidget
import com.cysarex.data.entity.LastWage
import com.cysarex.data.entity.NorsaRaDataWidget
import com.cysarex.data.entity.SavingTransactionMonth
import com.cysarex.data.entity.SpendingBreakDown
import com.cysarex.data.entity.SpendingBreakDown2
import com.cysarex.data.entity.UserPreferencesAffinity
import com.cysarex.data.entity.UserRankingVertical
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.CashbackRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.OptimizationsBankRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.utils.date.BkDateTime
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import app.period.PeriodProvider
import app.goal.InvestmentRecommendationFlow
import app.account.AccountRepository as AccountRepositoryLegacy
import app.billing.MoneyFormatter
import app.environment.UserEnvironment
import app.environment.UserEnvironmentStateHolder
import app.finance.DebtRatio
import app.home.goal.HomeObjectiveData
import app.widget2.WidgetType
import app.widget2.WidgetData
import app.widget2.WidgetsState
import app.realm.flow.TransactionRepositoryLegacy
import app.environment.BadgesManager
import money.Amount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes two TransactionRepositoryLegacy parameters. transactionRepository serves monthly
 * summaries, totals and the has-transactions flag. transactionRepositoryLegacy serves the queries
 * filtered by account and time range.
 */
class HighlightsViewModel(
    internal val widgetsRepository: WidgetsRepository,
    private val budgetUseCase: BudgetSummaryInteractor,
    private val transactionRepository: TransactionRepositoryLegacy,
    private val analyseUseCase: WeeklySummaryProvider,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val cashbackRepository: CashbackRepository2,
    private val accountRepository: AccountRepositoryLegacy,
    private val accountWithBankRepository: AccountRepository,
    private val creditRepository: EligibilityCreditRepository,
    private val userEnvironmentSwitchManager: UserEnvironmentStateHolder,
    private val optimizationsBankRepository: OptimizationsBankRepository,
    private val goalUseCase: BudgetSummaryProvider,
    private val getInvestmentRecommendationUseCase: InvestmentRecommendationFlow,
    private val progressionRepository: ProgressionRepositoryImpl,
    private val preferences: EncryptedPreferences,
    private val cashbackOptInSpec: CashbackRepository,
    private val highlightBadge: BadgesManager,
    private val transactionRepositoryLegacy: TransactionRepositoryLegacy,
    private val dateProvider: PeriodProvider,
    internal val currencyFormatter: MoneyFormatter,
    private val featureRepository: FeatureRepository
) {
    init {
        // Starts at construction on the Default dispatcher, with no caller scope. Every new
        // account list is forwarded to initSelectedAccounts, so the stored selection follows
        // accounts as they are added or removed.
        CoroutineScope(Dispatchers.Default).launch{
            accountRepository.observeAllAccounts().collect { accounts ->
                widgetsRepository.initSelectedAccounts(accounts)
            }
        }
    }

    /**
     * Produces empty placeholder widgets, one per kind, in the order the kinds arrive. No data is
     * needed, so these serve layout and selection only. A duplicated kind yields two placeholders.
     */
    private fun mapKindsToHighlights(kinds: List<WidgetType>): ArrayList<WidgetData> {
        val progressionWidgets: ArrayList<WidgetData> = arrayListOf()
        kinds.forEach {
            when (it) {
                WidgetType.CREDIT -> progressionWidgets.add(WidgetData.CreditWidgetData.create())
                WidgetType.CASHBACK -> progressionWidgets.add(WidgetData.CashbackWidgetData.create())
                WidgetType.OPTIMIZE_GOAL -> progressionWidgets.add(WidgetData.OptimizeGoalWidgetData.create())
                WidgetType.OBJECTIVE_GOAL -> progressionWidgets.add(WidgetData.ObjectiveGoalWidgetData.create())
                WidgetType.OPTIMIZE_BANK -> progressionWidgets.add(WidgetData.CalneTorWidgetData.create())
                WidgetType.ANALYSIS -> progressionWidgets.add(WidgetData.AnalysisWidgetData.create())
                WidgetType.SAVING_PLACED -> progressionWidgets.add(WidgetData.SavingPlacedWidgetData.create())
                WidgetType.DEBT_RATIO -> progressionWidgets.add(WidgetData.DebtRatioWidgetData.create())
                WidgetType.BUDGET -> progressionWidgets.add(WidgetData.BudgetWidgetData.create())
                WidgetType.SPENDING_WEEK -> progressionWidgets.add(WidgetData.SpendingWeekWidgetData.create())
                WidgetType.SPENDING_BREAKDOWN -> progressionWidgets.add(WidgetData.SpendingBreakDownWidgetData.create())
                // USER_NSU gets no placeholder, so it never appears in observeHighlightState's
                // selected or others lists.
                WidgetType.USER_NSU -> Unit
            }
        }
        return progressionWidgets
    }

    /**
     * For each configured kind, picks the first element of the matching class from sources and
     * adds the widget only if that data was found. The output keeps the kinds order.
     * filterIsInstance also skips nulls, so a source that emitted null makes its widget disappear
     * instead of failing.
     */
    private fun mapKindsWithData(kinds: List<WidgetType>, sources: Array<Any?>): ArrayList<WidgetData> {
        val progressionWidgets: ArrayList<WidgetData> = arrayListOf()
        kinds.forEach {
            when (it) {
                WidgetType.CREDIT -> {

                    val creditCard = sources.filterIsInstance<CreditDataWidget>().firstOrNull()
                    if (creditCard != null) {
                        progressionWidgets.add(WidgetData.CreditWidgetData(creditCard))
                    }
                }
                WidgetType.CASHBACK -> {

                    val cashback = sources.filterIsInstance<CashbackDataWidget>().firstOrNull()
                    if (cashback != null) {
                        progressionWidgets.add(WidgetData.CashbackWidgetData(cashback))
                    }
                }
                WidgetType.OPTIMIZE_GOAL -> {

                    val optimizeGoal = sources.filterIsInstance<NorsaRaDataWidget>().firstOrNull()
                    if (optimizeGoal != null) {
                        progressionWidgets.add(WidgetData.OptimizeGoalWidgetData(optimizeGoal))
                    }
                }
                WidgetType.OBJECTIVE_GOAL -> {

                    val objectiveGoal = sources.filterIsInstance<HomeObjectiveData>().firstOrNull()
                    if (objectiveGoal != null) {
                        progressionWidgets.add(WidgetData.ObjectiveGoalWidgetData(objectiveGoal))
                    }
                }
                WidgetType.OPTIMIZE_BANK -> {

                    val calneTor = sources.filterIsInstance<GlobalChargesDataWidget>().firstOrNull()
                    if (calneTor != null) {
                        progressionWidgets.add(WidgetData.CalneTorWidgetData(calneTor))
                    }
                }
                WidgetType.ANALYSIS -> {

                    val analysis = sources.filterIsInstance<AnalyseExpense>().firstOrNull()
                    val wage = sources.filterIsInstance<LastWage>().firstOrNull()
                    // ANALYSIS needs both an AnalyseExpense and a LastWage. If either class is
                    // absent from sources, the widget is dropped.
                    if (analysis != null && wage != null) {
                        progressionWidgets.add(WidgetData.AnalysisWidgetData(analysis, wage))
                    }
                }
                WidgetType.SAVING_PLACED -> {

                    val savingPlaced = sources.filterIsInstance<SavingTransactionMonth>().firstOrNull()
                    if (savingPlaced != null) {
                        progressionWidgets.add(WidgetData.SavingPlacedWidgetData(savingPlaced))
                    }
                }
                WidgetType.DEBT_RATIO -> {

                    val debtRatio = sources.filterIsInstance<DebtRatio>().firstOrNull()
                    if (debtRatio != null) {
                        progressionWidgets.add(WidgetData.DebtRatioWidgetData(debtRatio))
                    }
                }
                WidgetType.BUDGET -> {
                    val budget = sources.filterIsInstance<BudgetLeft>().firstOrNull()
                    if (budget != null) {
                        progressionWidgets.add(WidgetData.BudgetWidgetData(budget))
                    }
                }
                WidgetType.SPENDING_WEEK -> {
                    val spendingWeek = sources.filterIsInstance<ExpenseAmount>().firstOrNull()
                    if (spendingWeek != null) {
                        progressionWidgets.add(WidgetData.SpendingWeekWidgetData(spendingWeek))
                    }
                }
                WidgetType.SPENDING_BREAKDOWN -> {
                    // SPENDING_BREAKDOWN reuses the same AnalyseExpense as ANALYSIS. It also needs
                    // a SpendingBreakDown2, which observeSpendingBreakdown supplies.
                    val analysis = sources.filterIsInstance<AnalyseExpense>().firstOrNull()
                    val breakDown = sources.filterIsInstance<SpendingBreakDown2>().firstOrNull()
                    if (analysis != null && breakDown != null) {
                        progressionWidgets.add(WidgetData.SpendingBreakDownWidgetData(analysis, breakDown))
                    }
                }
                WidgetType.USER_NSU -> {
                    // USER_NSU is the only kind added unconditionally. Its feature value is read
                    // from featureRepository each time this mapping runs.
                    progressionWidgets.add(
                        WidgetData.NSUWidgetData(
                            featureRepository.getFeature(FeatureKey.OUTILS_NSU_ENTRY)
                        )
                    )
                }
            }
        }
        return progressionWidgets
    }

    fun observeCreditCard(): Flow<CreditDataWidget> {
        // Emits again whenever any of the three inputs changes. distinctUntilChanged stops
        // repeated identical hasAccounts values from causing a rebuild. The last flag is true only
        // in the PROFESSIONAL environment.
        return combine(
            accountRepository.observeHasAccounts().distinctUntilChanged(),
            creditRepository.observeLocalCredit(),
            userEnvironmentSwitchManager.stateObservable.asFlow()
        ) { hasAccounts, eligibility, environmentSwitch ->
            CreditDataWidget(
                eligibility,
                hasAccounts,
                environmentSwitch.userEnvironment == UserEnvironment.PROFESSIONAL
            )
        }
    }

    // Every data source a widget may need; mapKindsWithData picks them by type
    fun observeHighlightSources(): Flow<Array<Any?>> {
        // combine waits until every one of these flows has emitted once. Until then, neither
        // observeHighlightSources nor observeHighlights emits anything. After that, a change in
        // any source re-emits the whole array. Position in the array does not matter, because
        // consumers select entries by class.
        return combine(
            analyseUseCase.observeTransactions(),
            transactionRepository.observeMonthlySummary(),
            analyseUseCase.observeWeeklySummaries(),
            userPropertiesRepository.getDebtRatioState(),
            budgetUseCase.observeBudgetLeft(),
            transactionRepository.observeTotals(),
            analyseUseCase.observeTransactions(),
            observeSpendingBreakdown(),
            observeCreditCard(),
            observeCashback(),
            observeOptimizeGoal(),
            observeGoalStatus(),
            observeCalneTor(),
        ) { it }
    }

    fun observeCalneTor(): Flow<GlobalChargesDataWidget?> {
        // charges is unwrapped with getOrNull. When that yields null, this emits null and
        // mapKindsWithData then omits the OPTIMIZE_BANK widget.
        return combine(
            optimizationsBankRepository.observeGlobalCharges(),
            accountRepository.observeHasAccounts().distinctUntilChanged()
        ) { charges, hasAccounts ->
            charges.getOrNull()?.let { GlobalChargesDataWidget(it.globalCharges, hasAccounts) }
        }
    }

    fun observeGoalStatus(): Flow<HomeObjectiveData> {
        return goalUseCase.observe()
    }

    /**
     * Rebuilds the full widget list whenever the configured widgets or any data source changes.
     * The list order follows widgetsRepository's widget order.
     */
    fun observeHighlights(): Flow<List<WidgetData>> {
        return combine(widgetsRepository.observeWidgets(), observeHighlightSources()) { widgets, progression ->
            mapKindsWithData(widgets.map { it.idWidget }, progression)
        }
    }

    /**
     * Setup shows only when some bank is enabled.
     */
    fun observeSetupVisibility(): Flow<Boolean> =
        accountWithBankRepository.observeAllAccounts().map { accounts -> accounts.any { it.isBankEnabled } }

    /**
     * Editing stays possible only while every account can update itself.
     */
    fun observeEditAvailability(): Flow<Boolean> =
        accountWithBankRepository.observeAllAccounts().map { accounts -> !accounts.any { !it.isAutoUpdatable } }

    /**
     * Produces a credit widget even when no credit data filtering applies; it is always first. The
     * NSU widget is appended only if USER_NSU is among the configured widgets. For example, a
     * configuration of [CREDIT, USER_NSU] gives [credit, NSU], and [BUDGET] gives [credit].
     */
    fun observeHighlightsForCredit(): Flow<List<WidgetData>> {
        return combine(widgetsRepository.observeWidgets(), observeCreditCard()) { widgets, progression ->
            val creditCardWidget: ArrayList<WidgetData> = ArrayList()
            creditCardWidget.add(WidgetData.CreditWidgetData(progression))
            if (widgets.any { it.idWidget == WidgetType.USER_NSU }) {
                creditCardWidget.add(
                    WidgetData.NSUWidgetData(featureRepository.getFeature(FeatureKey.OUTILS_NSU_ENTRY))
                )
            }

            creditCardWidget
        }
    }

    fun observeHighlightState(): Flow<WidgetsState> {
        // Built from placeholder widgets, not real data, so the split depends only on which kinds
        // are configured.
        return combine(
            observeWidgets(),
            userPropertiesRepository.preferences,
            userPropertiesRepository.ranking
        ) { highlights, affinityResult, ranking ->
            val registerDate = try {
                // If the stored register date is missing or cannot be parsed, it falls back to
                // now. That user then counts as recent and gets preference-based selection.
                BkDateTime(preferences.getString(Entry.USER_REGISTER_DATE))
            } catch (e: Exception) {
                BkDateTime.now()
            }
            // Users registered in the last 45 days get widgets chosen from their stated preferences
            val isRecentUser = BkDateTime.now().minusDays(45).isBefore(registerDate)
            val affinity = if (isRecentUser) {
                // A failed affinity result falls back to a default UserPreferencesAffinity. Users
                // who are not recent always get the default, which is also what goes into
                // WidgetsState.
                affinityResult.getOrDefault(UserPreferencesAffinity())
            } else {
                UserPreferencesAffinity()
            }
            val selected = if (isRecentUser) {
                filterHighlights(highlights, affinity).sortedBy { it.type.ordinal }
            } else {
                selectHighlightsByVisibility(highlights, ranking).sortedBy { it.type.ordinal }
            }
            // others holds the placeholders whose type is not already selected, so each type
            // appears in exactly one list. For example, with configured [CREDIT, BUDGET, ANALYSIS]
            // and selected [BUDGET], others is [CREDIT, ANALYSIS], both sorted by enum ordinal.
            val others = highlights
                .filter { highlight -> !selected.any { it.type == highlight.type } }
                .sortedBy { it.type.ordinal }
            WidgetsState(others, selected, affinity)
        }
    }

    fun observeOptimizeGoal(): Flow<NorsaRaDataWidget> {
        // Combines five flows. The two account lists are reduced to total balances with
        // sumAmounts, so an empty list contributes Amount.ZERO.
        return combine(
            getInvestmentRecommendationUseCase.recommendations,
            userPropertiesRepository.getDebtListState(),
            progressionRepository.getProgressions(),
            accountRepository.observeSavingsAccounts(),
            accountRepository.observeCurrentAccounts()
        ) { recommendation, savingProducts, progressions, savingsAccounts, currentAccounts ->
            NorsaRaDataWidget(
                recommendation,
                savingProducts,
                progressions,
                sumAmounts(savingsAccounts),
                sumAmounts(currentAccounts)
            )
        }
    }

    /**
     * Returns the lazily cached end of the current month from dateProvider.
     */
    fun getTodayMillis(): Long = cachedTodayMillis

    /**
     * Returns the lazily cached start of the current month from dateProvider.
     */
    fun getNowMillis(): Long = cachedNowMillis

    /**
     * Each lazy value is computed on first access and then fixed for the life of this object, so
     * the month bounds do not move if a new month begins while it is alive.
     */
    private val cachedNowMillis by lazy { dateProvider.getCurrentMonthStartMillis() }
    private val cachedTodayMillis by lazy { dateProvider.getCurrentMonthEndMillis() }

    fun observeCashback(): Flow<CashbackDataWidget?> {
        return combine(
            cashbackRepository.observeRewards(),
            accountRepository.observeHasAccounts().distinctUntilChanged(),
            userEnvironmentSwitchManager.stateObservable.asFlow(),
            transactionRepository.observeHasTransactions()
        ) { cashback, hasAccounts, environmentSwitch, hasTransactions ->
            preferences.putBoolean(
                Entry.HIGHLIGHT_CASHBACK_EXPIRE_SOON, cashback.firstOrNull()?.expireSoon ?: false
            )
            // Called after the preference write so the badge refresh can see the value just
            // stored.
            highlightBadge.refreshCashback()
            // Only the first reward is shown, and with no rewards this emits null.
            // isEligibleForCashback is queried again on each emission.
            return@combine cashback.firstOrNull()?.let {
                CashbackDataWidget(
                    it,
                    hasAccounts,
                    hasTransactions,
                    environmentSwitch.userEnvironment == UserEnvironment.PROFESSIONAL,
                    cashbackOptInSpec.isEligibleForCashback()
                )
            }
        }
    }

    fun observeSpendingBreakdown(): Flow<SpendingBreakDown2> {
        // flatMapLatest cancels the previous transaction query whenever the environment or the
        // selected accounts change, so only the latest selection feeds the summary. The range runs
        // from getNowMillis (month start) to getTodayMillis (month end).
        return combine(
            userEnvironmentSwitchManager.stateObservable.asFlow(),
            widgetsRepository.selectedAccountIds
        ) { environmentSwitch, accountIds ->
            Pair(environmentSwitch.userEnvironment == UserEnvironment.PROFESSIONAL, accountIds)
        }.flatMapLatest { (isPro, accountIds) ->
            transactionRepositoryLegacy
                .observeTransactionsByAccounts(isPro, accountIds, getNowMillis(), getTodayMillis())
                .let { source -> flow<SpendingBreakDown2> { source.collect(SummaryCollector(this, this@HighlightsViewModel)) } }
        }
    }

    fun observeBankAccounts(): Flow<List<AccountBankChoice>> {
        // The environment value is ignored and only triggers re-emission. Accounts without a bank
        // are dropped. The rest are grouped by bank in order of first appearance, each marked as
        // chosen when its id is in selectedAccountIds.
        return combine(
            accountWithBankRepository.observeAllAccounts(),
            widgetsRepository.selectedAccountIds,
            userEnvironmentSwitchManager.stateObservable.asFlow()
        ) { accounts, selectedAccountIds, _ ->
            accounts.filter { it.bank != null }.groupBy { it.bank!! }.map { (bank, bankAccounts) ->
                AccountBankChoice(bank, bankAccounts.map { AccountChoice(it.account, selectedAccountIds.contains(it.account.id)) })
            }
        }
    }

    fun observeTransactionsBetween(start: Long, end: Long): Flow<SpendingBreakDown> {
        // Does the same work as observeSpendingBreakdown, but over the caller's start and end
        // range and through a SummarizeCollector. A change of environment or selection restarts
        // the query with the same range.
        return combine(
            userEnvironmentSwitchManager.stateObservable.asFlow(),
            widgetsRepository.selectedAccountIds
        ) { environmentSwitch, accountIds ->
            Pair(environmentSwitch.userEnvironment == UserEnvironment.PROFESSIONAL, accountIds)
        }.flatMapLatest { (isPro, accountIds) ->
            transactionRepositoryLegacy
                .observeTransactionsByAccounts(isPro, accountIds, start, end)
                .let { source -> flow<SpendingBreakDown> { source.collect(SummarizeCollector(this)) } }
        }
    }

    private fun observeWidgets(): Flow<List<WidgetData>> {
        // distinctUntilChanged drops a rebuilt placeholder list that equals the previous one, so
        // observeHighlightState does not recompute when only non-kind widget fields change.
        return widgetsRepository.observeWidgets()
            .map { widgets -> mapKindsToHighlights(widgets.map { it.idWidget }) }
            .distinctUntilChanged()
    }

    private fun sumAmounts(list: List<Account2>): Amount {
        val amounts = ArrayList<Amount>()
        list.map { amounts.add(it.balance) }
        // reduce throws on an empty list, so an empty input returns Amount.ZERO explicitly. For
        // example, balances of 100 and 50 give 150.
        return if (amounts.isEmpty()) {
            Amount.ZERO
        } else {
            amounts.reduce { total, amount -> total.plus(amount) }
        }
    }

    /**
     * Each ranking flag that is set adds its widgets in this fixed order, and several flags may be
     * set at once. A flag whose widget is not configured adds nothing.
     */
    private fun selectHighlightsByVisibility(
        highlights: List<WidgetData>,
        ranking: UserRankingVertical
    ): List<WidgetData> {
        val widgets: MutableList<WidgetData> = java.util.ArrayList<WidgetData>()
        if (ranking.isBank()) {
            highlights.find { it.type === WidgetType.OPTIMIZE_BANK }?.let {
                widgets.add(it)
            }
        }
        if (ranking.isBill()) {
            highlights.find { it.type === WidgetType.SPENDING_BREAKDOWN }?.let {
                widgets.add(it)
            }
        }
        if (ranking.isCashback()) {
            highlights.find { it.type === WidgetType.CASHBACK }?.let {
                widgets.add(it)
            }
        }
        if (ranking.isLoan()) {
            highlights.find { it.type === WidgetType.CREDIT }?.let {
                widgets.add(it)
            }
        }
        if (ranking.isBudget()) {
            highlights.find { it.type === WidgetType.BUDGET }?.let {
                widgets.add(it)
            }
            // SPENDING_BREAKDOWN can be added by both the bill and the budget flags. distinctBy at
            // the end keeps only the first occurrence, at the bill flag's position.
            highlights.find { it.type === WidgetType.SPENDING_BREAKDOWN }?.let {
                widgets.add(it)
            }
        }
        if (ranking.isSaving()) {
            highlights.find { it.type === WidgetType.OBJECTIVE_GOAL }?.let {
                widgets.add(it)
            }
            highlights.find { it.type === WidgetType.OPTIMIZE_GOAL }?.let {
                widgets.add(it)
            }
        }
        if (ranking.isPremium()) {
            highlights.find { it.type === WidgetType.ANALYSIS }?.let {
                widgets.add(it)
            }
        }
        return widgets.distinctBy { it.type }
    }

    /**
     * Walks the enabled preference labels in their given order and adds the matching widgets.
     * Labels it does not recognise are ignored. Some labels add extra widgets only when they are
     * the sole label, and others only when fewer than four labels are enabled.
     */
    private fun filterHighlights(
        highlights: List<WidgetData>,
        affinity: UserPreferencesAffinity
    ): List<WidgetData> {
        val widgets: MutableList<WidgetData> = java.util.ArrayList<WidgetData>()

        val priorities = affinity.getEnabledLabels()
        for (priority in priorities) {
            when (priority) {
                "Cashback" -> {
                    highlights.find { it.type == WidgetType.CASHBACK }?.let {
                        widgets.add(it)
                    }
                    // With one enabled label, ANALYSIS is added as a companion to CASHBACK to fill
                    // the selection. With two or more labels, it is not.
                    if (priorities.size == 1) {
                        highlights.find { it.type == WidgetType.ANALYSIS }?.let {
                            widgets.add(it)
                        }
                    }
                }
                "Bank" -> {
                    highlights.find { it.type == WidgetType.OPTIMIZE_BANK }?.let {
                        widgets.add(it)
                    }
                }
                "Factures" -> {
                    highlights.find { it.type === WidgetType.SPENDING_BREAKDOWN }?.let {
                        widgets.add(it)
                    }
                    if (priorities.size == 1) {
                        highlights.find { it.type == WidgetType.OPTIMIZE_BANK }?.let { i ->
                            widgets.add(i)
                        }
                    }
                }
                "Cr\u00e9dit" -> {
                    highlights.find { it.type == WidgetType.CREDIT }?.let {
                        widgets.add(it)
                    }
                    if (priorities.size == 1) {
                        highlights.find { it.type == WidgetType.DEBT_RATIO }?.let {
                            widgets.add(it)
                        }
                    }
                }
                "Epargne" -> {
                    highlights.find { it.type == WidgetType.OBJECTIVE_GOAL }?.let {
                        widgets.add(it)
                    }
                    // With three labels including "Epargne", both OBJECTIVE_GOAL and OPTIMIZE_GOAL
                    // are added. With four or more, only OBJECTIVE_GOAL is added.
                    if (priorities.size < 4) {
                        highlights.find { it.type == WidgetType.OPTIMIZE_GOAL }?.let {
                            widgets.add(it)
                        }
                    }
                }
                "Centralisation comptes" -> {
                    highlights.find { it.type == WidgetType.ANALYSIS }?.let {
                        widgets.add(it)
                    }
                    if (priorities.size == 1) {
                        highlights.find { it.type == WidgetType.BUDGET }?.let {
                            widgets.add(it)
                        }
                        highlights.find { it.type == WidgetType.SPENDING_WEEK }?.let {
                            widgets.add(it)
                        }
                    }
                }
                "Analyse" -> {
                    // If "Analyse" is the only enabled label, this adds BUDGET, then ANALYSIS,
                    // then SPENDING_BREAKDOWN. observeHighlightState later re-sorts them by
                    // ordinal.
                    highlights.find { it.type == WidgetType.BUDGET }?.let {
                        widgets.add(it)
                    }
                    if (priorities.size == 1) {
                        highlights.find { it.type == WidgetType.ANALYSIS }?.let {
                            widgets.add(it)
                        }
                    }
                    if (priorities.size < 4) {
                        highlights.find { it.type == WidgetType.SPENDING_BREAKDOWN }?.let {
                            widgets.add(it)
                        }
                    }
                }
                else -> {}
            }
        }
        //Supprime doublon
        return widgets.distinctBy { it.type }
    }
}
