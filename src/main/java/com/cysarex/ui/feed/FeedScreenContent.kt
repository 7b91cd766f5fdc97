/*
 * Draws the body of the feed screen in Compose from state holders supplied at construction.
 * content shows one of three layouts: a spinner while loading, a top bar plus an empty state when
 * there is nothing to show, or a lazy list of everything else. The list holds a header, a
 * notification card, one row per FeedData and a trailing item chosen by hasAccount. Reading each
 * holder's value inside the composable ties recomposition to that state. Taps go back through the
 * fragment, which starts web view activities or routes to another section.
 */
package com.cysarex.ui.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.cysarex.R
import com.cysarex.webview.webview.BkWebViewActivity
import feed.FeedData
import feed.TopBarForYouPageData
import app.feed2.FeedItem
import app.feed2.FilterFeedPreference
import com.cysarex.ui.feed.EmptyState
import feedui.TopBar
import feedui.feedEndMessage
import kotlinx.coroutines.CoroutineScope
import app.credit.products.AppTheme

@OptIn(ExperimentalMaterialApi::class)
internal class FeedScreenContent(
    private val loading: State<Boolean>,
    private val emptyStateNotification: State<FeedViewModel.EmptyState?>,
    private val notificationCenterList: State<List<FeedItem>>,
    private val feedDataList: State<List<FeedData>>,
    private val topBarForYouPageData: State<TopBarForYouPageData>,
    private val filterFeedPreference: State<FilterFeedPreference?>,
    private val fragment: FeedFragment,
    private val coroutineScope: CoroutineScope,
    private val modalFeedFilterPreference: ModalBottomSheetState,
    private val feedDataSaveSelected: MutableState<FeedData?>,
    private val feedDataDoneSelected: MutableState<FeedData?>,
) {

    @Composable
    fun content(paddingValues: PaddingValues, brush: Brush) {
        // The brush paints the whole column; only the top inset from paddingValues is applied, so
        // the bottom and side insets are left to the caller.
        Column(
            Modifier
                .background(brush)
                .fillMaxWidth()
                .padding(top = paddingValues.calculateTopPadding())
        ) {
            // Branch order decides the result: loading wins even when data is present, and the
            // empty layout is checked only once loading is false.
            when {
                loading.value -> {
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = AppTheme.colors.primary)
                    }
                }

                // All three sources must be empty. For example, a non-null emptyStateNotification
                // with both lists empty falls through to the list branch, which then shows the
                // header, the notification card and the trailing item, but no feed rows.
                emptyStateNotification.value == null && notificationCenterList.value.isEmpty() && feedDataList.value.isEmpty() -> {
                    TopBar(
                        data = topBarForYouPageData.value,
                        filterFeedPreference = filterFeedPreference.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                            .padding(horizontal = 20.dp),
                    ) {}

                    EmptyState(
                        hasLinkedAccounts = topBarForYouPageData.value.hasAccount,
                        modifier = Modifier.fillMaxWidth(),
                        action = { openNotifications(fragment) },
                    )
                }

                else -> {
                    LazyColumn(Modifier.fillMaxWidth()) {
                        // The arguments are the class's own properties passed explicitly; the
                        // parameters of the same names shadow them inside buildFeedList.
                        buildFeedList(
                            feedDataList, topBarForYouPageData, filterFeedPreference,
                            fragment, coroutineScope, modalFeedFilterPreference,
                            emptyStateNotification, notificationCenterList,
                            feedDataSaveSelected, feedDataDoneSelected,
                        )
                    }
                }
            }
        }
    }

    private fun LazyListScope.buildFeedList(
        feedDataList: State<List<FeedData>>,
        topBarForYouPageData: State<TopBarForYouPageData>,
        filterFeedPreference: State<FilterFeedPreference?>,
        fragment: FeedFragment,
        coroutineScope: CoroutineScope,
        modalFeedFilterPreference: ModalBottomSheetState,
        emptyStateNotification: State<FeedViewModel.EmptyState?>,
        notificationCenterList: State<List<FeedItem>>,
        feedDataSaveSelected: MutableState<FeedData?>,
        feedDataDoneSelected: MutableState<FeedData?>,
    ) {

        // Fixed string keys keep the header and card stable across recompositions. LazyColumn
        // needs every key to be unique, so no feedKey value may equal these keys or another
        // feedKey.
        item(key = "HeaderForYouPage") {
            HeaderForYouPage(
                data = topBarForYouPageData,
                filterFeedPreference = filterFeedPreference,
                onFeedFilterClick = fragment,
                coroutineScope = coroutineScope,
                modalFeedFilterPreference = modalFeedFilterPreference,
            )
        }

        item(key = "NotificationCard") {
            NotificationCard(emptyStateNotification, notificationCenterList, fragment)
        }

        // Keying each row by feedKey lets Compose keep a row's state when items are inserted,
        // removed or reordered.
        items(feedDataList.value, key = { it.feedKey() }) { feedData ->
            FeedItemContent(
                feedData = feedData,
                fragment = fragment,
                feedDataSaveSelected = feedDataSaveSelected,
                feedDataDoneSelected = feedDataDoneSelected
            )
        }

        if (topBarForYouPageData.value.hasAccount) {
            item(key = "EndFeedContent") {
                // animateItem animates this item as its position changes. The end message's action
                // opens the form web view.
                feedEndMessage(Modifier.animateItem().padding(40.dp)) { openFormFeed(fragment) }
            }
        } else {
            // An empty item keyed "Space" takes the trailing slot when there is no linked account,
            // so no end message is drawn.
            item(key = "Space") {}
        }
    }

    /**
     * Loads the URL from a string resource as it stands, with no medium appended, unlike article
     * taps.
     */
    private fun openFormFeed(fragment: FeedFragment) {
        fragment.startActivity(
            BkWebViewActivity.newIntent(
                fragment.requireContext(),
                fragment.getString(R.string.type_form_feed_url)
            )
        )
    }

    private fun openNotifications(fragment: FeedFragment) {
        // requireActivity throws if the fragment is not attached, so this must run only while the
        // screen is shown.
        fragment.homeRouter.openSection(fragment.requireActivity(), "activities")
    }
}
