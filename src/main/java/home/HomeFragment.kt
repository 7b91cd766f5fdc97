/*
 * Shows the home screen as one Compose tree whose state comes from flows on the injected
 * HomeViewModel, collected in onCreateView. The fragment passes itself to PullRefreshContent, so
 * user actions come back through the internal handler methods. These usually record a tracking
 * event through the view model and then open a screen through HomeNavigator, AccountNavigator or a
 * direct startActivity. Whenever the UI state changes, the top-bar data is also broadcast to the
 * home-screen app widget. Tracking info is supplied as an argument by newInstance, read when the
 * view model is created, and removed from the arguments on every resume.
 */
package home

import app.banner.AccountRefreshHandler
import app.res.styles.AccountTabsView.TabFilter
import app.analysis.AnalysisTab
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.navigation.AccountNavigator
import com.cysarex.R
import com.cysarex.billing.BillingIntentFactory
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.CashbackDataWidget
import com.cysarex.data.entity.CreditDataWidget
import com.cysarex.data.entity.ExpenseAmount
import com.cysarex.data.entity.GlobalChargesDataWidget
import com.cysarex.data.entity.SeenState
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.calnetor.opportunity.CalneTorOpportunityActivity
import com.cysarex.ui.home.HomeNavigator
import com.cysarex.ui.home.HomeViewModel
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.spendingbreakdown.SpendingBreakDownActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.widget.AppWidget
import deeplinks.DeepLinks
import util.isNotEmptyCollection
import app.home.goal.HomeObjectiveData
import tracking.TrackingValues
import app.home.addWidgetBottomSheet
import app.home.ReSyncSheet.showSheet
import app.home.data.HomeTile
import app.home.data.ItemAccountHome
import app.home.data.RemoteTile
import app.home.data.Tile
import app.home.data.TopBarHomeData
import app.widget3.Widget
import kotlinx.coroutines.launch
import app.optimize.model.HomeOptimizeState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.data.result.ServiceLocator
import accountsync.ui.SyncBottomSheet
import app.widget2.WidgetType

class HomeFragment : Fragment() {

    /**
     * The parcelable tracking info under "EXTRA_TRACKING" is the view model's creation parameter;
     * a view model created after onResume has removed that argument, or from a newInstance call
     * with null, receives null.
     */
    internal val viewModel: HomeViewModel by viewModel {
        parametersOf(arguments?.getParcelable<TrackingInfo>("EXTRA_TRACKING"))
    }

    /**
     * The hosting activity is its creation parameter, so the first read must happen while the
     * fragment is attached, because requireActivity throws otherwise; here it is read only inside
     * bottom-sheet callbacks.
     */
    private val widgetRegistry: AccountNavigator by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters = { parametersOf(requireActivity()) }
    )

    internal val navigator: HomeNavigator by inject()

    internal val repository: ChatRepository by inject()

    private val deleteHelper: AccountRefreshHandler by inject()

    /**
     * Null whenever the host activity is not a MainActivity, including when the fragment is
     * detached.
     */
    private val mainActivity: MainActivity?
        get() = activity as? MainActivity

    private val isInPremiumActivity: Boolean
        get() = mainActivity != null && ServiceLocator.getInstance().getAnalytics().isPremium

    /**
     * Builds an ACTION_APPWIDGET_UPDATE broadcast for every placed AppWidget instance. It carries
     * the top-bar title as the balance, a header label chosen by Pro status, the stored
     * display-balance preference (false when never set) and the analytics premium flag.
     */
    private fun sendWidgetUpdate(widget: TopBarHomeData) {
        val appWidgetManager = AppWidgetManager.getInstance(getContext())
        val context = context

        // Nothing is sent while the fragment has no context.
        if (context != null) {
            val widgetText = if (widget.hasCheckedAccountPro) {
                getString(R.string.accounts_menu_header_all_pro)
            } else {
                getString(R.string.accounts_menu_header_all)
            }
            // If no widget is placed, ids is empty and the broadcast is still sent.
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, AppWidget::class.java))
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            intent.putExtra("balance", widget.title)
            intent.putExtra("balance.label", widgetText)
            intent.putExtra(
                "balance.display",
                EncryptedPreferences.getInstance(context).getBoolean(Entry.DISPLAY_WIDGET_BALANCE, false)
            )
            intent.putExtra("is.premium", ServiceLocator.getInstance().getAnalytics().isPremium)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Maps the selected account tab to the source key given to the add screen, for example SAVINGS
     * gives "home_saving"; every other tab value falls to "home_add".
     */
    internal fun openAddMenu() {
        val tabFilter = viewModel.selectedTab.value
        val item = when (tabFilter) {
            TabFilter.CHECKINGS -> "home_checking"
            TabFilter.SAVINGS -> "home_saving"
            TabFilter.LOANS -> "home_loan"
            else -> "home_add"
        }
        navigator.openAddWidget(requireActivity(), item)
    }

    /**
     * The account is looked up before the refresh call so the callback can pass its type and login
     * URL; for an unknown id the type is null and the URL is an empty string.
     */
    internal fun confirmDelete(id: Long) {
        val account: AccountWithBank? = viewModel.findAccount(id)
        deleteHelper.refreshAccount(requireContext(), id) {
            navigator.openBankLogin(
                account?.accountType?.value,
                account?.bankLoginUrl ?: "",
                requireContext()
            )
        }
    }

    /**
     * Collects account ids across all groups in order, so groups holding accounts [1, 2] and [3]
     * give [1, 2, 3].
     */
    internal fun showCategories(data: List<ItemAccountHome>, widget: TopBarHomeData) {
        val accountIds = data.flatMap { item -> item.accountList.map { account -> account.id } }
        // The error drawable, message and oldest failing account are forwarded only when both the
        // groups and the ids are non-empty; otherwise all three arguments are null.
        val totalLabelData = if (data.isNotEmptyCollection() && accountIds.isNotEmptyCollection()) {
            widget.totalAmountLabelData
        } else null
        navigator.openCategories(
            requireActivity(),
            accountIds,
            totalLabelData?.errorDrawable,
            totalLabelData?.errorMessage,
            totalLabelData?.oldestAccountWithErrorId
        )
    }

    /**
     * Every click is tracked before dispatching on the widget type. Each cast of widget.data
     * assumes the payload class matches the type, and a mismatch throws ClassCastException.
     */
    internal fun handleWidget(widget: Widget) {
        viewModel.trackWidgetClicked(widget)
        when (widget.id) {
            WidgetType.CREDIT -> {
                val data = (widget.data as CreditDataWidget)
                viewModel.trackCreditEligibility()
                navigator.openCredit(requireActivity(), data.credit)
            }
            WidgetType.OPTIMIZE_BANK -> {
                val widgetData = widget.data as GlobalChargesDataWidget
                // Opens the CalneTor opportunity screen with the view model's tracking info when
                // the payload says isAccount, and otherwise the add menu keyed by the current tab.
                if (widgetData.isAccount) openCalneTor() else openAddMenu()
            }
            WidgetType.OPTIMIZE_GOAL -> {
                val data = widget.data as HomeOptimizeState
                viewModel.trackOptimizeDisplayed(data)
                navigator.openOptimize(
                    requireContext(),
                    TrackingValues.optimizeSource(),
                    data.firstRecommendationLabel
                )
            }
            WidgetType.CASHBACK -> {
                val data = widget.data as CashbackDataWidget
                viewModel.trackCashbackWidgetClick(data)
                navigator.openCashback(requireActivity(), "home")
            }
            WidgetType.ANALYSIS -> navigator.openAnalysis(requireActivity())
            WidgetType.SAVING_PLACED -> {
                startActivity(MainActivity.newAnalysisIntent(requireContext(), AnalysisTab.EXPENSES, categoryId = 192L))
            }
            WidgetType.BUDGET -> navigator.openBudget(requireActivity(), "home")
            WidgetType.OBJECTIVE_GOAL -> {
                val data = widget.data as HomeObjectiveData
                viewModel.trackObjectiveDisplayed(data)
                navigator.openObjective(requireContext(), TrackingValues.objectiveSource())
            }
            WidgetType.SPENDING_BREAKDOWN -> {
                startActivity(
                    SpendingBreakDownActivity.createIntent(
                        requireContext(), TrackingInfo("home")
                    )
                )
            }
            WidgetType.SPENDING_WEEK -> {
                val data = widget.data as ExpenseAmount
                navigator.openSpendingWeek(requireActivity(), data.transactionIdList)
            }
            WidgetType.DEBT_RATIO -> openWebView(getString(R.string.debt_ratio_tool_url))
            // Tracked by the call above, but no screen is opened.
            WidgetType.USER_NSU -> {}
        }
    }

    /**
     * The CTA type is uppercased, so "webview" and "WebView" both open a web view. An unrecognised
     * type opens nothing, but the tile is still tracked and marked CLICKED, with false as the
     * third argument.
     */
    internal fun handleTileAction(tile: RemoteTile) {
        when (tile.ctaType.uppercase()) {
            "WEBVIEW" -> openWebView(tile.ctaUrl)
            "BROWSER" -> openBrowser(tile.ctaUrl)
            "DEEPLINK" -> openDeepLink(tile.ctaUrl)
        }
        viewModel.trackTileClicked(tile.title, tile.campaignName)
        viewModel.updateTileStatus(tile.id, SeenState.CLICKED, false)
    }

    // Local tiles are identified by the ordinal of their HomeTile entry
    internal fun handleTileClick(tileId: Long, tileTitle: String, tileCampaign: String) {
        // The Long id is truncated to Int and compared with entry ordinals, so reordering HomeTile
        // changes which action a stored id triggers. An id that matches no listed entry only
        // records the click.
        when (tileId.toInt()) {
            HomeTile.PINCODE.ordinal -> navigator.openPincode(requireActivity())
            HomeTile.BANK.ordinal -> openAddMenu()
            HomeTile.SPONSORSHIP.ordinal -> navigator.openSponsorship(requireActivity())
            HomeTile.BPRO.ordinal -> navigator.openBilling(requireActivity(), planType = BillingIntentFactory.PlanType.PRO, trackingId = "home", trackingValue = "home tile clicked")
            HomeTile.BPLUS.ordinal -> navigator.openBilling(requireActivity(), planType = BillingIntentFactory.PlanType.PLUS, trackingId = "home", trackingValue = "home tile clicked")
        }
        viewModel.trackTileClicked(tileTitle, tileCampaign)
    }

    private fun openWebView(url: String) {
        navigator.openWebView(requireActivity(), url)
    }

    private fun openBrowser(url: String) {
        navigator.openBrowser(requireActivity(), url)
    }

    private fun openDeepLink(url: String) {
        navigator.openDeeplink(requireActivity(), url)
    }

    private fun openCalneTor() {
        startActivity(
            CalneTorOpportunityActivity.createIntent(
                requireContext(), viewModel.trackingInfo
            )
        )
    }

    /**
     * Records a displayed event for the tile and then stores it as DELETED, passing isSecondBank
     * through as the third argument.
     */
    internal fun markDeleted(id: Long, isSecondBank: Boolean, tileTitle: String, tileCampaign: String) {
        viewModel.trackTileDisplayed(tileTitle, tileCampaign)
        viewModel.updateTileStatus(id, SeenState.DELETED, isSecondBank)
    }

    /**
     * Only remote tiles log a closed event. A tile is set to SEEN only while it is still flagged
     * new, so tiles already seen are not updated again.
     */
    internal fun handleItemSeen(tile: Tile) {
        if (tile is RemoteTile) {
            viewModel.trackTileClosed(tile.title, tile.campaignName)
        }
        if (tile.isNew) {
            viewModel.updateTileStatus(tile.id, SeenState.SEEN, tile.isActive)
        }
    }

    /**
     * Returns a ComposeView instead of an inflated layout. Each flow is collected with
     * collectAsStateWithLifecycle, so collection pauses while the lifecycle is below STARTED.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                val tileGroups = viewModel.itemAccounts.collectAsStateWithLifecycle()
                val pendingAccountList = viewModel.pendingAccounts.collectAsStateWithLifecycle()
                val homeUiState = viewModel.uiState.collectAsStateWithLifecycle()
                val tabFilter = viewModel.selectedTab.collectAsStateWithLifecycle()
                val calneTorState = viewModel.goodDeals.collectAsStateWithLifecycle()
                val homeGoodDeal = viewModel.goodDeal.collectAsStateWithLifecycle()
                val widgetState = viewModel.widgets.collectAsStateWithLifecycle()
                val objectiveState = viewModel.objectiveState.collectAsStateWithLifecycle()
                val tiles = viewModel.homeTiles.collectAsStateWithLifecycle()
                val shouldShowSetup = viewModel.isSetupVisible.collectAsStateWithLifecycle()
                val articleState = viewModel.articles.collectAsStateWithLifecycle()
                val accountSync = viewModel.lastAddedAccount.collectAsStateWithLifecycle()
                val accountReSync = viewModel.lastRemovedAccount.collectAsStateWithLifecycle()
                val isBusy = viewModel.isBusy.collectAsStateWithLifecycle()
                val isEditable = viewModel.isEditable.collectAsStateWithLifecycle()
                val isEditMode = viewModel.editMode.collectAsStateWithLifecycle()

                val pullToRefreshState = rememberPullToRefreshState()

                val coroutineScope = rememberCoroutineScope()

                // skipPartiallyExpanded makes the add-widget sheet open fully. The same state is
                // handed to PullRefreshContent, and this fragment composes the sheet only while it
                // is visible.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

                // Keyed on the whole UI state, so the home screen widget is rebroadcast whenever
                // that state changes.
                LaunchedEffect(homeUiState.value) {
                    sendWidgetUpdate(homeUiState.value)
                }

                // The sync sheet is composed while lastAddedAccount holds an account. Dismissing
                // clears the value, which removes the sheet on the next recomposition.
                accountSync.value?.let { account ->
                    SyncBottomSheet(onDismiss = {
                        viewModel.lastAddedAccount.value = null
                    }, onNextClicked = {
                        widgetRegistry.startAccountSync(account, "home")
                        viewModel.refreshTitle()
                    })
                }
                // Both callbacks clear lastRemovedAccount so the re-sync sheet leaves composition;
                // "next" then starts a sync for the captured account.
                accountReSync.value?.let { account ->
                    showSheet(onDismiss = {
                        viewModel.lastRemovedAccount.value = null
                    }, onNextClicked = {
                        viewModel.lastRemovedAccount.value = null
                        widgetRegistry.startAccountSync(account, "home")
                    })
                }

                // Keyed on visibility, so the catalog-opened event fires once each time the sheet
                // becomes visible rather than on every recomposition.
                LaunchedEffect(sheetState.isVisible) {
                    if (sheetState.isVisible) viewModel.trackWidgetCatalogOpened("home")
                }

                // The add-widget sheet is composed only while the sheet state is visible.
                if (sheetState.isVisible) {
                    // The objective state is what the sheet receives as the widget not yet added.
                    val widgetNotAdded = objectiveState.value
                    // Selecting a widget and confirming the list go to separate view model calls;
                    // dismissal hides the sheet in a coroutine, after which the visibility check
                    // above drops it from composition.
                    addWidgetBottomSheet(
                        modalBottomSheetState = sheetState,
                        widgetNotAdded = widgetNotAdded,
                        onWidgetSelectedTemp = { viewModel.addWidget(it) },
                        addWidgetListConfirm = { viewModel.saveWidgets(it) },
                        onDismiss = { coroutineScope.launch { sheetState.hide() } }
                    )
                }

                // The indicator follows isBusy on both the box and the custom indicator. A pull
                // calls resetHome with the activity, and the spinner stops only when the view
                // model sets isBusy back to false.
                PullToRefreshBox(
                    isRefreshing = isBusy.value,
                    onRefresh = { viewModel.resetHome(requireActivity()) },
                    state = pullToRefreshState,
                    indicator = {
                        PullToRefreshDefaults.Indicator(
                            state = pullToRefreshState,
                            isRefreshing = isBusy.value,
                            modifier = Modifier.align(Alignment.TopCenter)
                        )
                    }
                ) {
                    // The fragment itself is passed so the content can call the internal handlers;
                    // the coroutine scope and sheet state are shared with the sheet composed
                    // above.
                    PullRefreshContent(
                        tileGroups.value, homeUiState.value, this@HomeFragment,
                        isEditable = isEditable.value, isEditMode = isEditMode.value,
                        tabFilter = tabFilter.value, localTiles = tiles.value,
                        pendingAccountList = pendingAccountList.value,
                        homeGoodDeal = homeGoodDeal.value,
                        calneTorState = calneTorState.value,
                        articles = articleState.value, widgets = widgetState.value,
                        shouldShowSetup = shouldShowSetup.value,
                        coroutineScope = coroutineScope,
                        bottomSheetState = sheetState
                    )
                }
            }
        }
    }

    /**
     * Show and hide transactions do not trigger onResume, so widgets are reloaded here whenever
     * the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            viewModel.reloadWidgets()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Each resume reloads widgets and starts observing setup visibility again. The tracking
     * argument is then dropped, so only a view model created before this point receives it.
     */
    override fun onResume() {
        super.onResume()
        viewModel.reloadWidgets()
        viewModel.observeSetupVisibility()
        arguments?.remove("EXTRA_TRACKING")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including a recreated view, while the view model's
        // trackingInfo still carries the OPTIMIZE_BANK deep-link action, and it opens the CalneTor
        // screen straight away.
        if (viewModel.trackingInfo?.actionDeepLink == DeepLinks.Actions.OPTIMIZE_BANK) {
            openCalneTor()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(data: TrackingInfo?): HomeFragment {
            // An arguments bundle is always attached; the tracking entry is added only when data
            // is non-null.
            return HomeFragment().apply {
                arguments = Bundle().apply {
                    data?.let { putParcelable("EXTRA_TRACKING", it) }
                }
            }
        }
    }
}
