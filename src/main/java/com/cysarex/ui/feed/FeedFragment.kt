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
import androidx.compose.runtime.setValue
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
import feedmodel.FeedFragmentAction
import app.feed.DoneModalSheet
import app.feed.FeedFilterSheet
import feedui.FeedList
import feedui.FeedOnboardingModal
import app.feed.ForYouScreen
import feedui.SaveModalSheet
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.cashback.model.RewardsTab
import tracking.ActionDeeplink
import app.navigation2.TransactionListNavigator

class FeedFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = FeedFragment()
    }

    private val viewModel: FeedViewModel by viewModel()
    private val creditNavigator: CreditNavigator by inject()
    private val cashbackRouter: CashbackIntents by inject()
    private val transactionListNavigator: TransactionListNavigator by inject()
    private val homeRouter: HomeNavigator by inject()
    private val chatRepository: ChatRepository by inject()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Each flow is collected with lifecycle awareness, so collection pauses while the
                // fragment is below the started state.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val feedItems by viewModel.feedItems.collectAsStateWithLifecycle()
                val filteredItems by viewModel.filteredItems.collectAsStateWithLifecycle()
                val userPreferencesAffinity by viewModel.userPreferencesAffinity.collectAsStateWithLifecycle()
                val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
                val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()
                val showOnboarding by viewModel.showOnboarding.collectAsStateWithLifecycle()
                val filterPreference by viewModel.filterPreference.collectAsStateWithLifecycle()

                // Only the filter sheet allows a partially expanded state. The other sheets open
                // straight to full height.
                val modalOnBoarding = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val modalFeedFilterPreference = rememberModalBottomSheetState(skipPartiallyExpanded = false)
                val modalFeedSave = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val modalFeedDone = rememberModalBottomSheetState(skipPartiallyExpanded = true)

                val coroutineScope = rememberCoroutineScope()

                var feedDataSaveSelected by remember { mutableStateOf<FeedData?>(null) }
                var feedDataDoneSelected by remember { mutableStateOf<FeedData?>(null) }

                // The save and done sheets follow the item currently selected for them
                LaunchedEffect(feedDataSaveSelected) {
                    if (feedDataSaveSelected != null) modalFeedSave.show() else modalFeedSave.hide()
                }
                LaunchedEffect(feedDataDoneSelected) {
                    if (feedDataDoneSelected != null) modalFeedDone.show() else modalFeedDone.hide()
                }
                // Onboarding is only ever shown from here. It is hidden by the sheet callbacks and
                // never automatically when the flag turns false.
                LaunchedEffect(showOnboarding) {
                    if (showOnboarding == true) modalOnBoarding.show()
                }

                // Each sheet is composed only while its state is visible. A hidden sheet leaves
                // composition, and its content is not kept around.
                if (modalOnBoarding.isVisible) {
                    FeedOnboardingModal(
                        modalOnBoarding,
                        uiState.onboardingStep,
                        userPreferencesAffinity,
                        { viewModel.onOnboardingPreferencesSelected(it) },
                        { coroutineScope.launch { modalOnBoarding.hide() } },
                        { step, checked ->
                            viewModel.completeOnboarding()
                            // The onboarding is marked complete before the validated step is
                            // reported, and both happen before the sheet starts hiding.
                            viewModel.onOnboardingValidated(step, checked)
                            coroutineScope.launch { modalOnBoarding.hide() }
                        },
                        { step, checked -> viewModel.onOnboardingStepChanged(step, checked) },
                        Modifier,
                        {
                            // Dismissing this way also counts as completing the onboarding, so it
                            // is not offered again.
                            viewModel.completeOnboarding()
                            coroutineScope.launch { modalOnBoarding.hide() }
                        }
                    )
                }

                // This sheet is opened only by the list's filter click. Choosing a preference
                // starts hiding the sheet and applies the preference in the same tap.
                if (modalFeedFilterPreference.isVisible) {
                    FeedFilterSheet(
                        modalFeedFilterPreference,
                        filterPreference,
                        { coroutineScope.launch { modalFeedFilterPreference.hide() } },
                        { preference ->
                            coroutineScope.launch { modalFeedFilterPreference.hide() }
                            viewModel.onFilterPreferenceSelected(preference)
                        }
                    )
                }

                // The save and hide callbacks act on the current selection and do nothing when it
                // is null. Only the dismiss callback clears the selection, which then closes the
                // sheet.
                if (modalFeedSave.isVisible) {
                    SaveModalSheet(
                        modalFeedSave,
                        { coroutineScope.launch { feedDataSaveSelected = null } },
                        { feedDataSaveSelected?.let { viewModel.saveFeedItem(it) } },
                        { feedDataSaveSelected?.let { viewModel.hideFeedItem(it, true) } }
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

                // The trailing lambda opens the display tab of the user preferences, with the same
                // tracking source as the save sheet.
                if (modalFeedDone.isVisible) {
                    DoneModalSheet(
                        modalFeedDone,
                        { coroutineScope.launch { feedDataDoneSelected = null } },
                        {
                            // The confirmation is tracked even when no item is selected.
                            viewModel.trackDoneConfirmed()
                            feedDataDoneSelected?.let { viewModel.markFeedItemDone(it) }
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

                ForYouScreen(
                    uiState,
                    { startActivity(ProfileActivity.createIntent(requireContext())) },
                    {
                        startActivity(
                            PreferenceUserActivity.createIntent(requireContext(), TrackingInfo("activities"))
                        )
                    },
                    {
                        // The opening is tracked before the save feed screen is launched.
                        viewModel.trackSaveFeedOpened()
                        startActivity(SaveFeedActivity.createIntent(requireContext()))
                    },
                    { viewModel.onFeedModeChanged(it) },
                    Modifier
                ) { contentPadding, listState ->
                    FeedList(
                        contentPadding = contentPadding,
                        listState = listState,
                        uiState = uiState,
                        feedItems = feedItems,
                        filteredItems = filteredItems,
                        isLoading = isLoading,
                        isRefreshing = isRefreshing,
                        filterPreference = filterPreference,
                        onAction = { handleAction(it) },
                        onTransactionListClick = { routeItem(it) },
                        onFilterClick = { coroutineScope.launch { modalFeedFilterPreference.show() } },
                        onSaveClick = { feedDataSaveSelected = it },
                        onDoneClick = { feedDataDoneSelected = it }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The feed reloads every time the fragment comes back to the foreground, including on
        // first display.
        viewModel.refresh()
    }

    /**
     * Rebuilds the query so the URL ends with exactly one medium parameter set to the given value.
     * For example, "x?a=1&medium=old" with "feed" becomes "x?a=1&medium=feed".
     */
    private fun String.appendMedium(medium: String): String {
        val parsed = Uri.parse(this)
        val parameterNames = parsed.queryParameterNames

        // Parameter names and values are read from the parsed original before the query is cleared
        // on the builder.
        val builder = parsed.buildUpon().clearQuery()
        parameterNames.forEach { parameterName ->
            if (parameterName != "medium") {
                // getQueryParameter returns only the first value, so a repeated non-medium
                // parameter keeps just one occurrence.
                val parameterValue = parsed.getQueryParameter(parameterName)
                builder.appendQueryParameter(parameterName, parameterValue)
            }
        }
        return builder.appendQueryParameter("medium", medium).build().toString()
    }

    private fun routeItem(item: FeedData.TransactionListFeedData) {
        when (item.alertType) {
            // The null argument is passed to the rewards router along with the fixed tracking
            // label and the missed tab.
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
            TransactionAlertType.BANK_FEES -> {
                startActivity(
                    BkWebViewActivity.open(
                        requireContext(),
                        (item.url ?: "") + "&source=tr&medium=feed_activities&verticale=bank&content=to_optimize"
                    )
                )
            }
            TransactionAlertType.BILLS -> {
                startActivity(
                    BkWebViewActivity.open(
                        requireContext(),
                        (item.url ?: "") + "&source=tr&medium=feed_activities&verticale=bills&content=to_optimize"
                    )
                )
            }
            // Both alert types open the same transaction list with the same tracking label.
            TransactionAlertType.TRANSACTIONS, TransactionAlertType.THRESHOLD -> {
                startActivity(
                    transactionListNavigator.createIntent(
                        requireContext(),
                        TrackingInfo("transaction feed activities")
                    )
                )
            }
            TransactionAlertType.LOAN -> {
                // A single transaction opens its details directly. Zero or several transactions
                // fall back to the loans tab of the main screen.
                val intent = if (item.transactions.size == 1) {
                    TransactionDetailsActivity.createIntent(
                        requireContext(),
                        item.transactions[0].id
                    )
                } else {
                    MainActivity.newHomeTabIntent(requireContext(), AccountTabsView.TabFilter.LOANS)
                }

                startActivity(intent)
            }
        }
    }

    private fun handleAction(action: FeedFragmentAction) {
        when (action) {
            is FeedFragmentAction.NotificationData -> openDeepLink(action.data.deepLink)
            is FeedFragmentAction.TransactionAlertCardData ->
                startActivity(
                    TransactionDetailsActivity.createIntent(
                        requireContext(),
                        action.data.id
                    )
                )
            is FeedFragmentAction.BalanceAlertData -> homeRouter.openBalanceAlert(
                requireActivity(),
                listOf(action.data.balance.account.id)
            )
            is FeedFragmentAction.CashbackPotData -> homeRouter.openCashbackPot(requireActivity())
            is FeedFragmentAction.FeedTransactionAlertCardData ->
                startActivity(
                    TransactionDetailsActivity
                        .createIntent(requireContext(), action.data.id)
                )
        }
    }

    /**
     * Resolves a feed deep link in steps, and stops silently if the link does not parse or yields
     * no intent. A live-chat action wins over everything. An intent without a main feature is
     * started as is. Any other intent goes to the hosting MainActivity, with its tracking
     * relabelled for this feed.
     */
    private fun openDeepLink(link: String) {
        val deepLink = DeepLink.parse(Uri.parse(link)) ?: return

        val intent = deepLink.createIntent(requireContext()) ?: return

        val mainFeature = intent.getStringExtra("extra:main_feature")
        val tracking = intent.getParcelableExtra<TrackingInfo>("extra:tracking")

        when {
            // The smart cast on tracking covers the source read but not actionDeepLink, so the
            // action type is read through an explicit cast.
            tracking?.actionDeepLink is ActionDeeplink.OpenLiveChat -> {
                chatRepository.openChat(
                    requireActivity(),
                    tracking.trackingSource,
                    (tracking.actionDeepLink as ActionDeeplink.OpenLiveChat).actionType
                )
            }
            mainFeature == null -> {
                startActivity(intent)
            }
            else -> {
                (activity as MainActivity).handleMainFeature(
                    intent, tracking?.copy("transaction feed activities")
                )
            }
        }
    }
}
