/*
 * Shows the feed screen in Compose. It collects the view model's state flows and draws
 * ForYouScreen with a FeedList inside it, and it can open four bottom sheets: onboarding, filter,
 * save and done. Each list item is drawn by a new FeedItemContent, which gets this fragment and
 * the two selection states behind the save and done sheets. Setting a selection shows its sheet
 * and clearing it hides the sheet again. Taps return through handleAction, routeItem and
 * openDeepLink, which build intents and start activities, open chat or hand off to MainActivity.
 */
package com.cysarex.ui.feed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.res.styles.AccountTabsView
import com.cysarex.cashback.activity.CashbackIntents
import com.cysarex.data.repository.ChatRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.feed.save.SaveFeedActivity
import com.cysarex.ui.home.HomeNavigator
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.preferenceuser.PreferenceTab
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import com.cysarex.ui.profile.ProfileActivity
import com.cysarex.ui.transactiondetail.TransactionDetailsActivity
import com.cysarex.webview.webview.BkWebViewActivity
import credit.navigation.CreditNavigator
import deeplink.DeepLink
import feed.FeedData
import feed.FeedData.TransactionListFeedData.TransactionAlertType
import app.feed.FeedList
import app.feed.ForYouScreen
import app.feed.PreferenceModal
import app.feed.showDoneSheet
import app.feed.showFeedPreferenceModal
import app.feed.showPreferenceSheet
import app.feed2.FeedItem
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.cashback.model.RewardsTab
import analytics.ChatAction
import app.navigation2.TransactionListNavigator

/**
 * Members marked internal can be reached from code in the same module, such as FeedItemContent,
 * which receives this fragment. The injected fields are resolved lazily on first access.
 */
class FeedFragment : Fragment() {

    companion object {
        /**
         * Lets Java callers write FeedFragment.newInstance() without going through Companion; no
         * arguments bundle is attached.
         */
        @JvmStatic
        fun newInstance() = FeedFragment()
    }

    /**
     * Koin creates this view model lazily, scoped to the fragment, and every state flow read in
     * onCreateView comes from it.
     */
    internal val viewModel: FeedViewModel by viewModel()
    private val creditNavigator: CreditNavigator by inject()
    private val cashbackRouter: CashbackIntents by inject()
    internal val transactionListNavigator: TransactionListNavigator by inject()
    internal val homeRouter: HomeNavigator by inject()
    /**
     * Only openDeepLink uses this, for links whose tracking asks for live chat.
     */
    private val chatRepository: ChatRepository by inject()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole screen lives in this single ComposeView, built with the fragment's context.
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsStateWithLifecycle collects only while the view lifecycle is at least
                // STARTED, and each new value recomposes the readers below.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val feedItems by viewModel.feeds.collectAsStateWithLifecycle()
                val notificationCenters by viewModel.notificationCenters.collectAsStateWithLifecycle()
                val emptyState by viewModel.emptyState.collectAsStateWithLifecycle()
                val userPreferencesAffinity by viewModel.onboardingState.collectAsStateWithLifecycle()
                val isLoading by viewModel.loading.collectAsStateWithLifecycle()
                val showOnboarding by viewModel.onboardingVisible.collectAsStateWithLifecycle()
                val filterPreference by viewModel.filterPreference.collectAsStateWithLifecycle()

                // With skipPartiallyExpanded set to true, a sheet opens straight to full height;
                // the filter sheet alone may stop half expanded.
                val modalOnBoarding = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val modalFeedFilterPreference = rememberModalBottomSheetState(skipPartiallyExpanded = false)
                val modalFeedSave = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val modalFeedDone = rememberModalBottomSheetState(skipPartiallyExpanded = true)

                // show and hide on a sheet state are suspend calls, so callbacks launch them in
                // this composition-bound scope.
                val coroutineScope = rememberCoroutineScope()

                // These hold the item picked for the save or done sheet, and null means no sheet;
                // FeedItemContent receives both and sets them.
                val feedDataSaveSelected = remember { mutableStateOf<FeedData?>(null) }
                val feedDataDoneSelected = remember { mutableStateOf<FeedData?>(null) }

                // The save and done sheets follow the item currently selected for them
                LaunchedEffect(feedDataSaveSelected.value) {
                    // The key is the selection, so a change restarts the effect, and clearing the
                    // selection hides the sheet.
                    if (feedDataSaveSelected.value != null) modalFeedSave.show() else modalFeedSave.hide()
                }
                LaunchedEffect(feedDataDoneSelected.value) {
                    if (feedDataDoneSelected.value != null) modalFeedDone.show() else modalFeedDone.hide()
                }
                // Nothing here ever hides the sheet: if showOnboarding turns false, the sheet
                // stays until one of its own callbacks hides it.
                LaunchedEffect(showOnboarding) {
                    if (showOnboarding) modalOnBoarding.show()
                }

                // Each sheet is composed only while its state is visible, so it leaves the
                // composition once it has hidden.
                if (modalOnBoarding.isVisible) {
                    showPreferenceSheet(
                        modalOnBoarding,
                        uiState.iconRes,
                        userPreferencesAffinity,
                        { viewModel.updateUserInterests(it) },
                        { coroutineScope.launch { modalOnBoarding.hide() } },
                        { step, toSet ->
                            viewModel.onOnboardingFeedDone()
                            // The onboarding is marked complete before the skipped step is
                            // reported, and both happen before the sheet starts hiding.
                            viewModel.trackObjectivesShown(step, toSet)
                            // The hide is launched last, so both view model calls run even if the
                            // animation is cancelled.
                            coroutineScope.launch { modalOnBoarding.hide() }
                        },
                        { step, toSet -> viewModel.trackObjectivesPrompt(step, toSet) },
                        Modifier,
                        {
                            // A second way to finish, with the same completion and hide as above
                            // but without tracking the step.
                            viewModel.onOnboardingFeedDone()
                            coroutineScope.launch { modalOnBoarding.hide() }
                        }
                    )
                }

                if (modalFeedFilterPreference.isVisible) {
                    showFeedPreferenceModal(
                        modalFeedFilterPreference,
                        filterPreference,
                        { coroutineScope.launch { modalFeedFilterPreference.hide() } },
                        { preference ->
                            coroutineScope.launch { modalFeedFilterPreference.hide() }
                            // launch returns at once, so the filter change is applied while the
                            // hide animation is still running.
                            viewModel.onFilterChanged(preference)
                        }
                    )
                }

                if (modalFeedSave.isVisible) {
                    PreferenceModal(
                        modalFeedSave,
                        onDismissRequest = { coroutineScope.launch { feedDataSaveSelected.value = null } },
                        onHideThisContent = { feedDataSaveSelected.value?.let { viewModel.hideFeed(it) } },
                        onSaveThisContent = { feedDataSaveSelected.value?.let { viewModel.setFeedSaved(it, true) } }
                    ) {
                        // The trailing content action opens the preferences screen on its DISPLAY
                        // tab, tagged with the "activities" tracking source.
                        startActivity(
                            PreferenceUserActivity.createIntent(
                                requireContext(),
                                TrackingInfo("activities"),
                                PreferenceTab.DISPLAY
                            )
                        )
                    }
                }

                if (modalFeedDone.isVisible) {
                    showDoneSheet(
                        modalFeedDone,
                        { coroutineScope.launch { feedDataDoneSelected.value = null } },
                        {
                            // The action is tracked before the save, and the save runs only when
                            // an item is selected.
                            viewModel.trackSecondaryAction()
                            feedDataDoneSelected.value?.let { viewModel.saveFeedItem(it) }
                        }
                    ) {
                        startActivity(
                            PreferenceUserActivity.createIntent(
                                requireContext(),
                                TrackingInfo("activities"),
                                PreferenceTab.DISPLAY
                            )
                        )
                    }
                }

                // The positional callbacks open the profile, open the preferences with no tab
                // chosen, open saved items and switch professional mode.
                ForYouScreen(
                    uiState,
                    { startActivity(ProfileActivity.createIntent(requireContext())) },
                    {
                        startActivity(
                            PreferenceUserActivity.createIntent(requireContext(), TrackingInfo("activities"))
                        )
                    },
                    {
                        // The current tile is tracked before the saved-feed screen opens.
                        viewModel.trackCurrentTile()
                        startActivity(SaveFeedActivity.newIntent(requireContext()))
                    },
                    { viewModel.setProfessionalMode(it) },
                    Modifier
                ) { contentPadding, listState ->
                    FeedList(
                        contentPadding = contentPadding,
                        listState = listState,
                        loading = isLoading,
                        notificationCenterList = notificationCenters,
                        emptyStateNotification = emptyState,
                        feeds = feedItems,
                        onNotificationSee = {
                            viewModel.trackSeeAll()
                            handleAction(it)
                        },
                        onNotificationEmptyState = { viewModel.trackDismiss() },
                        onNotificationFine = { viewModel.onNotificationCenter(it) },
                        onFilterClick = {
                            viewModel.trackFeedView()
                            coroutineScope.launch { modalFeedFilterPreference.show() }
                        }
                    ) { lazyItemScope, index ->
                        FeedItemContent(feedItems, this@FeedFragment, feedDataSaveSelected, feedDataDoneSelected)
                            .renderItem(lazyItemScope, index)
                    }
                }
            }
        }
    }

    internal fun appendMedium(url: String, medium: String): String {
        val parsed = Uri.parse(url)
        // queryParameterNames is a set, so a name that appears twice is visited only once.
        val parameterNames = parsed.queryParameterNames

        // clearQuery drops only the query and keeps the scheme, authority, path and fragment.
        val builder = parsed.buildUpon().clearQuery()
        parameterNames.forEach { parameterName ->
            if (parameterName != "medium") {
                // getQueryParameter returns the first decoded value, so for a repeated key only
                // that first value survives. appendQueryParameter encodes the value again.
                val parameterValue = parsed.getQueryParameter(parameterName)
                builder.appendQueryParameter(parameterName, parameterValue)
            }
        }
        // medium always comes last, whatever its place in the input.
        return builder.appendQueryParameter("medium", medium).build().toString()
    }

    /**
     * Picks a destination for each alert type of a transaction-list card and starts it at once.
     */
    internal fun routeItem(item: FeedData.TransactionListFeedData) {
        when (item.type) {
            // Opens the rewards transactions on the MISSED tab, with a null second argument and a
            // fixed source label.
            TransactionAlertType.CASHBACK_MISSED -> {
                startActivity(
                    cashbackRouter.createRewardsTransactionsIntent(
                        requireContext(),
                        null,
                        "transaction feed activities",
                        RewardsTab.MISSED
                    )
                )
            }
            // The suffix starts with "&", so it extends a query already present in urlContent; a
            // null urlContent leaves the suffix alone as the URL.
            TransactionAlertType.BANK_FEES -> {
                startActivity(
                    BkWebViewActivity.createIntent(
                        requireContext(),
                        (item.urlContent ?: "") + "&source=tr&medium=feed_activities&verticale=bank&content=to_optimize"
                    )
                )
            }
            TransactionAlertType.BILLS -> {
                startActivity(
                    BkWebViewActivity.createIntent(
                        requireContext(),
                        (item.urlContent ?: "") + "&source=tr&medium=feed_activities&verticale=bills&content=to_optimize"
                    )
                )
            }
            // Both types lead to the same full transaction list.
            TransactionAlertType.TRANSACTIONS, TransactionAlertType.THRESHOLD -> {
                startActivity(
                    transactionListNavigator.allTransactionsIntent(requireContext())
                )
            }
            TransactionAlertType.LOAN -> {
                // With exactly one transaction the details screen opens for it; with zero or
                // several the home loans tab opens, so index 0 is read only when the list has one
                // element.
                val intent = if (item.transactionsList.size == 1) {
                    TransactionDetailsActivity.createIntent(
                        requireContext(),
                        item.transactionsList[0].id
                    )
                } else {
                    MainActivity.newHomeTabIntent(requireContext(), AccountTabsView.TabFilter.LOANS)
                }

                startActivity(intent)
            }
        }
    }

    /**
     * Routes a tapped feed item. Notifications go through the deep link path, transaction cards
     * open their transaction details, and balance alerts and the cashback pot go through the home
     * navigator with the host activity.
     */
    internal fun handleAction(action: FeedItem) {
        when (action) {
            is FeedItem.NotificationData -> openDeepLink(action.notification.action)
            is FeedItem.TransactionAlertCardData ->
                startActivity(
                    TransactionDetailsActivity.createIntent(
                        requireContext(),
                        action.transaction.id
                    )
                )
            is FeedItem.BalanceAlertData -> homeRouter.openBalanceAlert(
                requireActivity(),
                listOf(action.balanceAlertCard.cardAccount.accountWithBank.account.id)
            )
            is FeedItem.CashbackPotData -> homeRouter.openCashbackPot(requireActivity())
            is FeedItem.FeedTransactionAlertCardData ->
                startActivity(
                    TransactionDetailsActivity
                        .createIntent(requireContext(), action.transaction.id)
                )
        }
    }

    /**
     * Ends quietly when DeepLink.create gives null for the parsed link. Otherwise the intent's
     * main_feature and tracking extras decide where the link goes.
     */
    internal fun openDeepLink(link: String) {
        val deepLink = DeepLink.create(Uri.parse(link)) ?: return

        val intent = deepLink.createIntent(requireContext())

        val mainFeature = intent.getStringExtra("extra:main_feature")
        val tracking = intent.getParcelableExtra<TrackingInfo>("extra:tracking")

        when {
            // Live chat is checked first, so a chat link opens chat even when it also carries a
            // main feature.
            tracking?.actionDeepLink is ChatAction.OpenLiveChat -> {
                chatRepository.openChat(
                    requireActivity(),
                    tracking.from,
                    (tracking.actionDeepLink as ChatAction.OpenLiveChat).actionType
                )
            }
            // Without a main feature the intent is started as an ordinary activity.
            mainFeature == null -> {
                startActivity(intent)
            }
            else -> {
                (activity as MainActivity).openFeatureSheet(
                    intent, tracking?.copy(from = "transaction feed activities")
                )
            }
        }
    }
}
