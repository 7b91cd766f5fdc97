/*
 * Drives the home screen by turning repository and use-case streams into MutableStateFlows that
 * the UI reads: the header title and subtitle, the account list for each tab, the balance chart,
 * good deals, widgets, tiles and articles. init watches sync state, starts the dashboard stream
 * and applies the saved tab. The first debounced dashboard emission then starts the other
 * observers once, guarded by isLoaded. Recomputation goes through updateFilteredAccounts,
 * refreshGoodDeals, updateFakeAccounts and refreshTitle. These take no arguments and read the
 * current flow values, so a state field must be written before they run. User actions edit
 * widgets, switch tab or pro mode, and send analytics events through the tracker.
 */
package com.cysarex.ui.home

import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import balance.history.BalanceHistoryRepository
import budget.Budget
import com.cysarex.R
import com.cysarex.data.entity.AccountType
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.Article
import com.cysarex.data.entity.BalanceHistory
import com.cysarex.data.entity.CashbackDataWidget
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.entity.GoodDeal
import com.cysarex.data.entity.SyncFrequency
import com.cysarex.data.entity.SeenState
import com.cysarex.data.entity.RefreshState
import com.cysarex.data.entity.WidgetPosition
import com.cysarex.data.repository.AccountRepository
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.EligibilityCreditRepository
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.data.repository.GoalRepository
import com.cysarex.data.repository.GoodDealRepository
import com.cysarex.data.repository.ProgressionRepositoryImpl
import com.cysarex.data.repository.SyncRepository
import com.cysarex.data.repository.TileRepository
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.WidgetsRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import app.billing.AmountFactory
import app.billing.MoneyFormatter
import dashboard.GetArticlesUseCase
import dashboard.BudgetSummaryInteractor
import dashboard.CreditEligibilityManager
import dashboard.HighlightsViewModel
import dashboard.PremiumOverviewUseCase
import app.widget2.EditMode
import app.environment.EnvironmentService
import app.environment.UserEnvironment
import home.AccountSummaryMapper
import home.HomeContentBuilder
import app.home.data.GoodDealContainer
import app.home.data.GraphHomeData
import app.home.data.ItemAccountHome
import app.home.data.Tile
import app.home.data.TopBarHomeData
import app.home.data.TotalAmountLabelData
import app.home.data.WidgetNotAdded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.asFlow
import money.Amount
import money.Currency
import app.home.goal.HomeObjectiveData
import app.home.goal.GaugeState
import app.optimize.model.HomeOptimizeState
import app.prefs.premium.PremiumStatus
import app.events2.BooleanStore
import app.banner.BankStatusService
import app.res.styles.AccountTabsView
import app.user.UserRepository
import util.isNotNullOrEmpty
import app.widget3.SavingsWidgetFactory
import app.widget3.Widget
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeViewModel(
    val trackingInfo: TrackingInfo?,
    private val accountWithBankRepository: AccountRepository,
    private val homeMapper: AccountSummaryMapper,
    private val preferences: EncryptedPreferences,
    private val tracking: OnboardingTracker,
    private val currencyConverter: AmountFactory,
    private val currencyFormatter: MoneyFormatter,
    private val refreshSpec: BankStatusService,
    private val pullToRefreshService: BooleanStore,
    private val userEnvironmentManager: EnvironmentService,
    private val goodDealRepository: GoodDealRepository,
    private val balanceHistoryRepository: BalanceHistoryRepository,
    private val creditUseCase: CreditEligibilityManager,
    private val userPropertiesRepository: UserPropertiesRepository,
    private val goalRepository: GoalRepository,
    private val progressionRepository: ProgressionRepositoryImpl,
    private val userRepository: UserRepository,
    private val budgetUseCase: BudgetSummaryInteractor,
    private val widgetUseCase: HighlightsViewModel,
    private val widgetMapper: SavingsWidgetFactory,
    private val widgetsRepository: WidgetsRepository,
    private val tilesUseCase: PremiumOverviewUseCase,
    private val homeTilesMapper: HomeContentBuilder,
    private val premiumAccountHelper: PremiumStatus,
    private val tileRepository: TileRepository,
    private val getArticlesUseCase: GetArticlesUseCase,
    private val featureRepository: FeatureRepository,
    private val synchronisationRepository: SyncRepository,
    private val creditRepository: EligibilityCreditRepository,
    private val liveChatRepository: ChatRepository,
) : ViewModel() {

    // Set by the sync observer in init. While true, refreshTitle shows the in-progress subtitle,
    // whatever the error or tab state.
    private var isRefreshing = false
    // Flipped to true on the first dashboard emission, so startObserving runs only once even
    // though the dashboard stream keeps emitting.
    private var isLoaded = false

    // Latest list from observeAllAccounts. It is the source for tab filtering, findAccount,
    // isSizeAccounts and the saved SCA alert cleanup.
    private val _accounts = MutableStateFlow<List<AccountWithBank>>(emptyList())
    // Accounts from observeFirstActiveAccounts. Used only as the pool from which pendingAccounts
    // is filtered.
    private val _allAccounts = MutableStateFlow<List<AccountWithBank>>(emptyList())
    // Daily balance histories. updateGoodDeals narrows them to the accounts of the current tab to
    // build the chart.
    private val _goals = MutableStateFlow<List<BalanceHistory>>(emptyList())

    // Budget summary paired with an amount, starting as no budget and zero. buildAccountGroups
    // receives the whole pair.
    private val _balanceAndCurrency =
        MutableStateFlow<Pair<Budget?, Amount>>(null to Amount.ZERO)
    // Good deals from the dashboard stream. refreshGoodDeals turns them into the goodDeal section
    // for the current tab.
    private val _alerts = MutableStateFlow<List<GoodDeal>>(ArrayList())
    private val _uiState = MutableStateFlow(TopBarHomeData())
    private val _itemAccounts = MutableStateFlow<List<ItemAccountHome>>(emptyList())

    // Accounts not yet dismissed whose pro flag matches the header switch. They feed
    // isEmptyStateVisible.
    val pendingAccounts = MutableStateFlow<List<AccountWithBank>>(emptyList())

    val isBusy = MutableStateFlow(false)

    private val _goodDeals = MutableStateFlow<GraphHomeData?>(null)

    val selectedTab = MutableStateFlow(AccountTabsView.TabFilter.CHECKINGS)

    // Section of good deals for the selected tab. It is rebuilt on tab change and on every
    // dashboard emission.
    val goodDeal = MutableStateFlow<GoodDealContainer?>(null)

    private val _widgets = MutableStateFlow<List<Widget>>(emptyList())
    private val _objectiveState = MutableStateFlow(WidgetNotAdded())

    val homeTiles = MutableStateFlow<List<Tile>>(emptyList())
    val isSetupVisible = MutableStateFlow(false)
    val articles = MutableStateFlow<List<Article>>(ArrayList())

    // Emitted by openAccount with the tapped account.
    val lastAddedAccount = MutableStateFlow<AccountWithBank?>(null)
    // Emitted by openAccountMenu with the account whose menu was opened.
    val lastRemovedAccount = MutableStateFlow<AccountWithBank?>(null)

    val isEditable = MutableStateFlow(true)
    // Mirrors widgetsRepository.displayMode. toggleEditMode and exitEditMode write the repository,
    // not this flow, so it changes only once the repository emits.
    val editMode = MutableStateFlow(EditMode.NORMAL)

    val uiState: MutableStateFlow<TopBarHomeData> get() = _uiState
    val itemAccounts: MutableStateFlow<List<ItemAccountHome>> get() = _itemAccounts
    val goodDeals: MutableStateFlow<GraphHomeData?> get() = _goodDeals
    val widgets: MutableStateFlow<List<Widget>> get() = _widgets
    val objectiveState: MutableStateFlow<WidgetNotAdded> get() = _objectiveState

    // All four conditions must hold. The feature must resolve to FAKE_ACCOUNT, the tab must be
    // savings or loans, the filtered list must be empty, and at least one pending account must
    // exist. On the checkings or all tab it is always false.
    val isEmptyStateVisible: Boolean
        get() = featureRepository
            .getFeature(FeatureKey.APP2APP_EMPTY_STATE).resolveFeature() == ExperimentVariant.FAKE_ACCOUNT &&
                (selectedTab.value == AccountTabsView.TabFilter.SAVINGS ||
                        selectedTab.value == AccountTabsView.TabFilter.LOANS) &&
                _itemAccounts.value.isEmpty() && pendingAccounts.value.isNotEmpty()

    init {
        viewModelScope.launch {
            // Only the Queued state counts as synchronising. Every other RefreshState clears the
            // flag.
            synchronisationRepository.observeRefreshState().map { it is RefreshState.Queued }.collect { isSynchronising ->
                isRefreshing = isSynchronising
                // Each sync state change rewrites the subtitle, because isRefreshing takes
                // priority in refreshTitle.
                refreshTitle()
            }
        }

        viewModelScope.launch {
            // startDashboard launches its own collectors, so this outer coroutine ends as soon as
            // they are started.
            startDashboard()
        }

        // Applies the saved tab without tracking side refreshes
        selectTab(getDefaultTab(), true)
        // Runs after the tab is set. Chat state only touches unreadCountMessage and isShowChat in
        // the header.
        observeLiveChat()
    }

    // Starts the account, balance, budget, tile and article collectors plus the widget observers.
    // Each collector writes one flow, then recomputes whatever depends on it.
    private fun startObserving() {
        isLoaded = true
        observeWidgets()

        viewModelScope.launch {
            accountWithBankRepository.observeFirstActiveAccounts().collect { accounts ->
                _allAccounts.emit(accounts)
                // A new active-account list can change which pending accounts are shown.
                updateFakeAccounts()
            }
        }

        viewModelScope.launch {
            balanceHistoryRepository.observeDailyBalances().collect { balanceHistories ->
                _goals.emit(balanceHistories)
                // New balances only affect the chart, so only updateGoodDeals is rerun.
                updateGoodDeals()
            }
        }

        viewModelScope.launch {
            budgetUseCase.observeBudgetSummary().flowOn(Dispatchers.IO).collect { balance ->
                _balanceAndCurrency.emit(balance)
                // The budget pair feeds buildAccountGroups, so the account list and title are
                // rebuilt.
                updateFilteredAccounts()
            }
        }

        viewModelScope.launch {
            tilesUseCase.observePremiumOverview().collect { overview ->
                val premiumOverview = homeTilesMapper.buildTitles(overview)
                homeTiles.emit(premiumOverview)
            }
        }

        viewModelScope.launch {
            getArticlesUseCase.observeArticles().collect {
                articles.emit(it)
            }
        }
    }

    // Combines environment, all accounts and good deals. The environment value is discarded, but a
    // change to it still triggers a new emission, so switching pro mode refreshes the screen.
    private fun startDashboard() {
        viewModelScope.launch {
            combine(
                userEnvironmentManager.environmentFlowable.asFlow().distinctUntilChanged(),
                accountWithBankRepository.observeAllAccounts().distinctUntilChanged(),
                goodDealRepository.observeGoodDeals()
            ) { _, accounts, goodDeals ->
                accounts to goodDeals
            }.debounce(1000L).collect { (accounts, goodDeals) ->
                _accounts.emit(accounts)
                _alerts.emit(goodDeals)
                // Sends one GoodDealDisplayed event per deal on every debounced emission, so an
                // unchanged list emitted again is tracked again.
                trackGoodDealsDisplayed(goodDeals)
                // Runs after _accounts and _alerts are set, so the first recomputations below see
                // real data.
                if (!isLoaded) startObserving()
                updateFilteredAccounts()
                refreshGoodDeals()
                updateFakeAccounts()
                // The stored alert ids are pruned against the new _accounts list.
                updateSavedDeals()
            }
        }

        viewModelScope.launch {
            // Each link state emission rebuilds the subtitle, since account errors may have
            // changed.
            refreshSpec.linkStates().asFlow().collect { refreshTitle() }
        }

        viewModelScope.launch {
            // Forwards the pull-to-refresh flag straight to isBusy.
            pullToRefreshService.flagSubject().asFlow().collect { isPulling -> isBusy.emit(isPulling) }
        }
    }

    // Three collectors, started once from startObserving. widgetsRepository.observeWidgets is
    // subscribed twice, once for the action widgets and once for the objective widget.
    private fun observeWidgets() {
        viewModelScope.launch {
            combine(
                widgetsRepository.observeWidgets(),
                widgetUseCase.observeHighlights()
            ) { widgetsLayout, savingsHighlights ->
                widgetMapper.createHomeActionWidgetCategory(widgetsLayout, savingsHighlights)
            }.collect { _widgets.emit(it) }
        }

        // Credit highlights and the widget layout together decide the objective widget state.
        viewModelScope.launch {
            combine(
                widgetsRepository.observeWidgets(),
                widgetUseCase.observeHighlightsForCredit()
            ) { widgetsLayout, creditHighlights ->
                widgetMapper.createObjectiveWidget(widgetsLayout, creditHighlights)
            }.collect { _objectiveState.emit(it) }
        }

        // Edit availability and display mode are combined so both flows update together on either
        // change.
        viewModelScope.launch {
            combine(
                widgetUseCase.observeEditAvailability(),
                widgetsRepository.displayMode
            ) { isAvailable, mode ->
                isAvailable to mode
            }.collect { (isAvailable, mode) ->
                isEditable.emit(isAvailable)
                editMode.emit(mode)
            }
        }
    }

    // Order matters. The item accounts are emitted before buildSummaries, because refreshTitle,
    // called from there, builds the error summary from _itemAccounts.
    private fun updateFilteredAccounts() {
        viewModelScope.launch {
            val filteredAccounts = filterAccountsForTab()
            val nameItemAccounts = homeMapper.buildAccountGroups(filteredAccounts, _balanceAndCurrency.value)
            _itemAccounts.emit(nameItemAccounts)
            buildSummaries(filteredAccounts)
            // The chart depends on the same tab filter, so it is rebuilt here too.
            updateGoodDeals()
        }
    }

    // The dismissed list holds updatedAt values written by dismissFakeAccount. An account whose
    // updatedAt is in the list is excluded. The list is read now, while the account list and pro
    // flag are read when the coroutine runs.
    private fun updateFakeAccounts() {
        val listOf = preferences.getLongList(Entry.HOME_ITEM_ID_ACCOUNT_FAKE_DISMISS)
        viewModelScope.launch {
            pendingAccounts.emit(_allAccounts.value.filter { accountWithBank ->
                accountWithBank.account.isPro == _uiState.value.isCheckedAccountPro && !listOf.contains(
                    accountWithBank.updatedAt
                )
            })
        }
    }

    private fun refreshGoodDeals() {
        viewModelScope.launch {
            // Converts the tab to the mapper's filter type before building the section from the
            // stored deals.
            val accountFilter = AccountTabsView.TabFilter.toFilterTab(selectedTab.value)
            goodDeal.emit(homeMapper.buildSection(_alerts.value, accountFilter))
        }
    }

    // The chart exists only on the savings and loans tabs. The other tabs, or an empty filtered
    // list, emit null.
    private fun updateGoodDeals() {
        viewModelScope.launch {
            val impactedAccounts = when (selectedTab.value) {
                AccountTabsView.TabFilter.ALL -> null
                AccountTabsView.TabFilter.CHECKINGS -> null
                AccountTabsView.TabFilter.SAVINGS -> filterAccountsForTab()
                AccountTabsView.TabFilter.LOANS -> filterAccountsForTab()
            }

            if (impactedAccounts.isNullOrEmpty()) {
                _goodDeals.emit(null)
            } else {
                // Keeps histories whose accountId matches any filtered account. For example,
                // filtered accounts 5 and 7 keep only histories for accounts 5 and 7.
                val dataGoodDeals = _goals.value.filter { balanceHistory ->
                    impactedAccounts.any { g -> g.accountId == balanceHistory.accountId }
                }
                _goodDeals.emit(homeMapper.balanceChart(dataGoodDeals))
            }
        }
    }

    // Drops from the stored SCA alert id list every item id that isActiveAccountId reports, then
    // writes the shorter list back. Ids with no matching account stay.
    private fun updateSavedDeals() {
        val alerts = preferences
            .getLongList(Entry.ITEM_ID_SCA_ALERT_ALREADY_DISPLAY).toMutableList()

        alerts.removeIf { itemId ->
            isActiveAccountId(itemId)
        }

        preferences.putList(
            Entry.ITEM_ID_SCA_ALERT_ALREADY_DISPLAY,
            alerts
        )
    }

    // True only when an account with this itemId exists, is pro, and its bank's scaType is not
    // DAILY. A pro account with a null bank also yields true, because null differs from DAILY. No
    // match gives false.
    private fun isActiveAccountId(itemId: Long): Boolean {
        return _accounts.value.find {
            it.account.itemId == itemId
        }?.let {
            it.account.isPro && it.bank?.scaType != SyncFrequency.DAILY
        } ?: false
    }

    // Sums the filtered accounts into the header title, then refreshes the subtitle.
    private fun buildSummaries(list: List<AccountWithBank>) {
        val currentTab = selectedTab.value

        // Loan-category accounts are left out of the total on every tab except loans.
        val accountsValue =
            list.filter { account ->
                if (currentTab == AccountTabsView.TabFilter.LOANS) return@filter true

                return@filter account.category != AccountType.LOAN
            }

        viewModelScope.launch {
            // Each account's accountKey is passed to currencyConverter.total, and the result is
            // formatted for the title.
            val total = accountsValue.map { it.accountKey }.let(currencyConverter::total)
            val balance = currencyFormatter.format2(total)
            val current = _uiState.value
            _uiState.emit(current.copy(title = balance))
        }
        // Runs without waiting for the title coroutine. Each of them copies the header state at
        // the time it emits and sets different fields.
        refreshTitle()
    }

    private fun getDefaultTab(): AccountTabsView.TabFilter {
        // A stored int is turned into a tab with fromOrdinal. When nothing is stored, 1 is used.
        return AccountTabsView.TabFilter.fromOrdinal(
            preferences.getInt(Entry.USER_DEFAULT_VIEW, 1)
        )
    }

    // Priority is syncing first, then account errors, then the tab label. The error summary, tab
    // and pro flag are captured before the launch, so the emission uses values from call time.
    fun refreshTitle() {
        val accountErrorSummary = buildLoanSummary()
        val currentTab = selectedTab.value
        val isPro = _uiState.value.isCheckedAccountPro

        viewModelScope.launch {
            if (isRefreshing) {
                _uiState.emit(
                    _uiState.value.copy(
                        subtitle = R.string.accounts_menu_header_in_progress,
                        sizeSubtitlePlural = 0,
                        drawableRes = R.drawable.loading_dot_wave,
                        isAnimate = true,
                        totalAmountLabelData = null
                    )
                )
            } else if (accountErrorSummary != null) {
                // The plural form uses the number of accounts in error, not the number of groups.
                _uiState.emit(
                    _uiState.value.copy(
                        subtitle = R.plurals.accounts_menu_header_error,
                        sizeSubtitlePlural = accountErrorSummary.accountsWithErrorCount,
                        drawableRes = R.drawable.icons_ui_light_plug,
                        isAnimate = false,
                        totalAmountLabelData = accountErrorSummary
                    )
                )
            } else {
                // Four tabs times the pro flag give eight label resources.
                val subtitleRes = when (currentTab) {
                    AccountTabsView.TabFilter.ALL ->
                        if (isPro) R.string.accounts_menu_header_all_pro else R.string.accounts_menu_header_all

                    AccountTabsView.TabFilter.CHECKINGS ->
                        if (isPro) R.string.accounts_menu_header_checkings_pro else R.string.accounts_menu_header_checkings

                    AccountTabsView.TabFilter.SAVINGS ->
                        if (isPro) R.string.accounts_menu_header_savings_pro else R.string.accounts_menu_header_savings

                    AccountTabsView.TabFilter.LOANS ->
                        if (isPro) R.string.accounts_menu_header_loans_pro else R.string.accounts_menu_header_loans
                }
                // Clears the drawable, animation and error data left by the two earlier states.
                _uiState.emit(
                    _uiState.value.copy(
                        subtitle = subtitleRes,
                        sizeSubtitlePlural = 0,
                        drawableRes = null,
                        isAnimate = false,
                        totalAmountLabelData = null
                    )
                )
            }
        }
    }

    // An account is kept when it matches the tab, its pro flag equals the header switch, and it is
    // not hidden.
    private fun filterAccountsForTab(): List<AccountWithBank> {

        return _accounts.value
            .filter { account ->
                val matchesTab = when (selectedTab.value) {
                    AccountTabsView.TabFilter.ALL -> true
                    AccountTabsView.TabFilter.CHECKINGS -> account.account.isChecking
                    AccountTabsView.TabFilter.SAVINGS -> account.account.isSavings
                    AccountTabsView.TabFilter.LOANS -> account.account.isLoan
                }

                val matchesThemeName = account.account.isPro == _uiState.value.isCheckedAccountPro
                matchesTab && matchesThemeName && !account.isHidden
            }
            // On the "all" tab, pro accounts come first
            .sortedWith(compareByDescending<AccountWithBank> {
                selectedTab.value == AccountTabsView.TabFilter.ALL && it.account.isPro
            }
            )
    }

    // Returns null when no item account group has an error message, which lets refreshTitle fall
    // through to the tab label.
    private fun buildLoanSummary(): TotalAmountLabelData? {
        return _itemAccounts.value.filter { isNotNullOrEmpty(it.errorMessage) }
            .takeIf { it.isNotEmpty() }
            ?.let { subscriptionsSumaries ->
                val widgetCount = subscriptionsSumaries.flatMap { it.accountList }.size
                val allByDate = subscriptionsSumaries.flatMap { it.accountList }
                // Oldest refresh among the accounts in error
                val biggerDate = allByDate.minWithOrNull(
                    Comparator { first, second ->
                        first.lastRefreshDateTime.compareTo(second.lastRefreshDateTime)
                    }
                )
                // The first group holding that oldest account supplies the error message and
                // drawable shown in the header.
                val bankParentError = subscriptionsSumaries.find { accountLoan ->
                    accountLoan.accountList.any { it.id == biggerDate?.id }
                }
                TotalAmountLabelData(
                    accountsWithErrorCount = widgetCount,
                    oldestAccountWithErrorId = biggerDate?.id,
                    errorMessage = bankParentError?.errorMessage,
                    errorDrawable = bankParentError?.errorDrawable
                )
            }

    }

    // The timestamp is taken as milliseconds, and any fraction is truncated by toLong. The pattern
    // is applied in the default locale.
    private fun formatDate(timestamp: Double, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp.toLong()
        return SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time) ?: ""
    }

    private fun observeLiveChat() {
        viewModelScope.launch {
            // Every message emission rereads whether the chat is open and refetches the unread
            // count.
            liveChatRepository.observeMessages().collect {
                // The chat button shows once the chat can be opened.
                registerWidgetsCallback(liveChatRepository.chatOpenFlow.value)
            }
        }
    }

    private fun trackGoodDealsDisplayed(list: List<GoodDeal>) {
        for (goodDeal in list) {
            tracking.trackAndObserve(AnalyticsEvent.GoodDealDisplayed(goodDeal.title, goodDeal.id))
        }
    }

    private fun trackAccountOpened() {
        tracking.trackAndObserve(AnalyticsEvent.AccountOpened())
    }

    // Starts a manual bank refresh, then reloads user data and credit eligibility. The three calls
    // are not chained.
    fun resetHome(context: Context) {
        refreshSpec.manualRefresh(context, true)
        refreshUserData()
        creditUseCase.refreshEligibility()
    }

    fun reloadWidgets() {
        // Reuses the current chat visibility and only refetches the unread count.
        registerWidgetsCallback(_uiState.value.isShowChat)
    }

    private fun registerWidgetsCallback(hasGoal: Boolean) {
        // The count arrives through a callback, so the state update is relaunched on
        // viewModelScope.
        liveChatRepository.fetchUnreadCount { unreadCount: Int ->
            viewModelScope.launch {
                // hasGoal is written to isShowChat together with the count.
                _uiState.emit(_uiState.value.copy(unreadCountMessage = unreadCount, isShowChat = hasGoal))
            }
        }
    }

    // The environment is updated first. The dashboard stream also sees that change and recomputes
    // after its debounce, on top of the direct updates here.
    fun setProfessional(value: Boolean) {
        viewModelScope.launch {
            userEnvironmentManager.updateEnvironment(
                if (value) UserEnvironment.PROFESSIONAL
                else UserEnvironment.PERSONAL
            )

            // The pro flag must be set before recomputing, because the account filter and the
            // pending account filter both read it.
            _uiState.emit(_uiState.value.copy(isCheckedAccountPro = value))

            updateFilteredAccounts()
            updateFakeAccounts()
        }
    }

    // The event is sent with the old tab name before the new tab is emitted. Passing true for
    // isPro skips the three recomputations, as init does.
    fun selectTab(tab: AccountTabsView.TabFilter, isPro: Boolean = false) {
        val oldTabValue = selectedTab.value.name.lowercase()
        val newTabValue = tab.name.lowercase()

        tracking.trackAndObserve(
            AnalyticsEvent.HomeTabsSwitched(oldTabValue, newTabValue)
        )

        viewModelScope.launch {
            selectedTab.emit(tab)
            if (!isPro) {
                updateFilteredAccounts()
                refreshGoodDeals()
                updateFakeAccounts()
            }
        }
    }

    // The EDIT branch tracks how edit mode was opened: true for fromSetting gives "setting bar",
    // false gives "long press". Leaving edit mode sends no event here.
    fun toggleEditMode(fromSetting: Boolean) {
        if (editMode.value == EditMode.EDIT) {
            exitEditMode()
        } else {
            viewModelScope.launch {
                widgetsRepository.setDisplayMode(EditMode.EDIT)
            }

            val method = if (fromSetting) "setting bar" else "long press"
            trackTabView(method)
        }
    }

    fun exitEditMode() {

        viewModelScope.launch {

            widgetsRepository.setDisplayMode(EditMode.NORMAL)
        }
    }

    // True as soon as the full account list has at least one entry, hidden accounts included.
    fun isSizeAccounts() = _accounts.value.isNotEmpty()

    fun findAccount(accountId: Long): AccountWithBank? {
        return _accounts.value.firstOrNull { it.account.id == accountId }
    }

    // Stores the account's updatedAt in the dismissed list so updateFakeAccounts filters it out. A
    // duplicate tap adds the same value again.
    fun dismissFakeAccount(accountWithBank: AccountWithBank) {
        val dismissedIds = preferences
            .getLongList(Entry.HOME_ITEM_ID_ACCOUNT_FAKE_DISMISS).toMutableList()
        dismissedIds.add(accountWithBank.updatedAt)
        preferences.putList(Entry.HOME_ITEM_ID_ACCOUNT_FAKE_DISMISS, dismissedIds)
        updateFakeAccounts()

        // The checkings tab maps to null, so no dismissal event is sent there.
        val tabName = when (selectedTab.value) {
            AccountTabsView.TabFilter.ALL -> "all accounts tab"
            AccountTabsView.TabFilter.CHECKINGS -> null
            AccountTabsView.TabFilter.SAVINGS -> "saving account tab"
            AccountTabsView.TabFilter.LOANS -> "loan account tab"
        }
        if (tabName != null) {
            tracking.trackAndObserve(AnalyticsEvent.FakeAccountDismissed(tabName))
        }
    }

    // The removal is tracked first. Each collect suspends until its flow completes, so the fetch
    // finishes before the delete starts.
    fun removeWidget(widget: Widget) {
        trackWidgetRemoved(widget)
        viewModelScope.launch {
            widgetsRepository.fetchWidgets().collect()
            widgetsRepository.deleteWidget(widget.id).collect()
        }
    }

    fun moveWidget(widget: Widget, widgets: List<Widget>) {
        trackWidgetMoved(widget)
        viewModelScope.launch {
            // Only the widget ids are persisted, in the order of the given list.
            widgetsRepository.persistWidgets(widgets.map { it.id }).collect()
        }
    }

    // The selection reset always runs. The given widgets are merged back only when the feature
    // resolves to SELECT, and that happens in a separate coroutine.
    fun resetWidgets(it: List<Widget>) {
        val isSelectionEnabled = featureRepository
            .getFeature(FeatureKey.OUTILS_SELECTION).resolveFeature() == ExperimentVariant.SELECT
        viewModelScope.launch {
            widgetsRepository.resetSelectedWidgets()
        }
        if (isSelectionEnabled) {
            viewModelScope.launch {
                widgetsRepository.mergeWidgets(it.map { widget -> widget.id })
            }
        }
    }

    fun addWidget(it: Widget) {
        viewModelScope.launch {
            widgetsRepository.mergeWidgets(listOf(it.id))
        }
    }

    // merge collects the five flows at once, and collect ends only when all of them complete.
    // Their values are discarded, so they run only for their side effects.
    fun refreshUserData() {
        viewModelScope.launch {
            merge(
                userPropertiesRepository.userProperties,
                progressionRepository.fetchCashbackOffers(),
                goalRepository.refreshGoals(),
                userRepository.refreshUser(),
                userPropertiesRepository.preferences
            ).collect()
        }
    }

    fun saveWidgets(widget: List<Widget>) {
        viewModelScope.launch {
            // Waits 500 ms, then fetches and persists in sequence. The save event is tracked only
            // after both flows complete.
            delay(500L)
            widgetsRepository.fetchWidgets().collect()
            widgetsRepository.persistWidgets(widget.map { it.id }).collect()
            trackWidgetsSaved(widget)
        }
    }

    // The account click event depends on the tab, while the opened event is always sent.
    fun openAccount(accountWithBank: AccountWithBank) {
        viewModelScope.launch {
            trackAccountClick()
            trackAccountOpened()
            lastAddedAccount.emit(accountWithBank)
        }
    }

    fun openAccountMenu(accountWithBank: AccountWithBank) {
        viewModelScope.launch {
            tracking.trackAndObserve(AnalyticsEvent.AccountMenuOpened())
            lastRemovedAccount.emit(accountWithBank)
        }
    }

    // init does not start this. Each call launches another collector. Setup shows only when the
    // use case allows it and the user is premium.
    fun observeSetupVisibility() {
        viewModelScope.launch {
            widgetUseCase.observeSetupVisibility().collect {
                isSetupVisible.emit(it && premiumAccountHelper.isPremium())
            }
        }
    }

    fun updateTileStatus(tileId: Long, tileStatus: SeenState, enabled: Boolean) {
        viewModelScope.launch {
            // The status is sent as the lowercased enum name.
            tileRepository.updateStatus(tileId, tileStatus.name.lowercase(), enabled).collect()
        }
    }

    // The index must be within the list. The first character is title-cased, since some locales
    // give lowercase month names.
    fun formatMonthYear(index: Int, list: List<Double>): String {
        return formatDate(list[index], "MMMM yyyy").replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }

    fun formatShortMonth(index: Int, list: List<Double>): String {
        // The index must be within the list. The short month name is uppercased.
        return formatDate(list[index], "MMM").uppercase()
    }

    fun formatAmount(value: Double): String {
        // The value is taken in the user's base currency.
        val amount = Amount(value, currencyConverter.getBaseCurrency())
        // The second argument is passed as true to formatAmount.
        return currencyFormatter.formatAmount(amount, true)
    }

    fun trackWidgetCatalogOpened(from: String) {
        tracking.trackAndObserve(AnalyticsEvent.WidgetCatalogOpened(from))
    }

    fun trackWidgetClicked(widget: Widget) {
        // Positions start at 1. A widget missing from the list gets 0, since indexOf returns -1.
        val position = _widgets.value.indexOf(widget) + 1
        tracking.trackAndObserve(AnalyticsEvent.WidgetClicked(WidgetPosition(widget.id, position)))
    }

    fun trackTabView(from: String) {
        tracking.trackAndObserve(AnalyticsEvent.EditModeOpened(from))
    }

    fun trackWidgetRemoved(widget: Widget) {
        tracking.trackAndObserve(AnalyticsEvent.WidgetRemoved(widget.id.nameTracking))
    }

    fun trackWidgetsDisplayed() {
        // Positions follow the current list order, starting at 1.
        val positions = _widgets.value.mapIndexed { index, widget ->
            WidgetPosition(widget.id, index + 1)
        }
        tracking.trackAndObserve(AnalyticsEvent.WidgetsDisplayed(positions))
    }

    fun trackWidgetMoved(widget: Widget) {
        tracking.trackAndObserve(AnalyticsEvent.WidgetMoved(widget.id.nameTracking))
    }

    fun trackWidgetsSaved(widgetList: List<Widget>) {
        tracking.trackAndObserve(AnalyticsEvent.WidgetsSaved(widgetList.map { it.id.nameTracking }))
    }

    fun trackCashbackWidgetClick(data: CashbackDataWidget) {
        // The event carries the validated rewards value.
        tracking.trackAndObserve(AnalyticsEvent.CashbackWidgetClicked(data.rewards.validated.value))
    }

    fun trackGoodDealClick(goodDeal: GoodDealContainer.GoodDeal) {
        tracking.trackAndObserve(AnalyticsEvent.GoodDealClicked(goodDeal.title, goodDeal.id))
    }

    fun trackGoodDealsSeeAll() {
        tracking.trackAndObserve(AnalyticsEvent.GoodDealsSeeAllClicked())
    }

    fun trackCreditEligibility() {
        viewModelScope.launch {
            // Suspends until local credit eligibility is read, then reports its display mode and
            // status labels.
            val eligibility = creditRepository.collectLocalCredit()
            tracking.trackAndObserve(
                AnalyticsEvent.CreditEligibilityDisplayed(eligibility.displayMode(), eligibility.statusLabels)
            )
        }
    }

    fun trackOptimizeDisplayed(homeOptimize: HomeOptimizeState) {
        // The branches are checked in order, so isStep1Started wins over the completion flags. The
        // final two branches cover every remaining case, which means the empty string is never
        // reached.
        val state = when {
            homeOptimize.isStep1Started -> "profile_todo"
            homeOptimize.isStep4Complete && homeOptimize.isMppEligible -> "alert"
            homeOptimize.isStep4Complete && !homeOptimize.isMppEligible -> {
                // When the list holds recommendations, the first one replaces %s. A first entry of
                // x gives "partner_x".
                val listOfRecommendations = homeOptimize.investmentRecommendation?.listOfRecommendations
                if (listOfRecommendations.isNullOrEmpty()) {
                    "all_good"
                } else {
                    "partner_%s".replace("%s", listOfRecommendations[0])
                }
            }

            !homeOptimize.isStep4Complete -> "profile_not_finished"
            else -> ""
        }
        tracking.trackAndObserve(AnalyticsEvent.OptimizeDisplayed(state))
    }

    fun trackObjectiveDisplayed(homeObjectiveData: HomeObjectiveData) {
        // A blank goalType counts as no goal and always reports the green gauge color. Otherwise
        // the objective's own color is reported.
        val goal = if (homeObjectiveData.goalType.isBlank()) "no_goal" else "goal"
        val state = if (homeObjectiveData.goalType.isBlank()) {
            GaugeState.colorName(GaugeState.GREEN_STATE)
        } else {
            GaugeState.colorName(homeObjectiveData.stateColor)
        }
        tracking.trackAndObserve(AnalyticsEvent.ObjectiveDisplayed(goal, state))
    }

    fun trackAccountClick() {
        // Same tab mapping as dismissFakeAccount. Clicks on the checkings tab are not tracked.
        val tabName = when (selectedTab.value) {
            AccountTabsView.TabFilter.ALL -> "all accounts tab"
            AccountTabsView.TabFilter.CHECKINGS -> null
            AccountTabsView.TabFilter.SAVINGS -> "saving account tab"
            AccountTabsView.TabFilter.LOANS -> "loan account tab"
        }
        if (tabName != null) {
            tracking.trackAndObserve(AnalyticsEvent.AccountClicked(tabName))
        }
    }

    fun trackTileDisplayed(tileName: String, campaign: String) {
        // Display events always carry "home" as the third argument.
        tracking.trackAndObserve(AnalyticsEvent.TileDisplayed(tileName, campaign, "home"))
    }

    fun trackTileClicked(tileName: String, campaign: String) {
        tracking.trackAndObserve(AnalyticsEvent.TileClicked(tileName, campaign))
    }

    fun trackTileClosed(tileName: String, campaign: String) {
        tracking.trackAndObserve(AnalyticsEvent.TileClosed(tileName, campaign))
    }

    fun trackEditModeClosed() {
        tracking.trackAndObserve(AnalyticsEvent.EditModeClosed())
    }

}
