/*
 * Renders a list of feed items drawn from the view model's feedState, with a centred spinner while
 * savingState is true and an empty-state message when the list is empty. Each FeedData subtype
 * gets its own card, and card taps are sent to HomeNavigator's openWebView, openDeeplink or
 * openBrowser by CTA type. Two pieces of selection state drive two bottom sheets. Setting a
 * selection starts a LaunchedEffect that shows the sheet, the sheet is composed only while
 * visible, and dismissing it hides the sheet before clearing the selection. Remove, hide and
 * complete actions are all passed on to SaveFeedViewModel.
 */
package com.cysarex.ui.feed.save

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cards.ActionCard
import cards.ActionDoneCard
import cards.ArticleCard
import cards.OpportunityCard
import cards.OpportunityDoneCard
import cards.TileCard
import com.cysarex.R
import com.cysarex.data.entity.OpportunityCtaType
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.home.HomeNavigator
import com.cysarex.ui.preferenceuser.PreferenceTab
import com.cysarex.ui.preferenceuser.PreferenceUserActivity
import com.cysarex.webview.webview.BkWebViewActivity
import app.ui2.titledScaffold
import app.feed2.FeedCard.CtaType
import app.feed.PreferenceModal
import app.feed.showDoneSheet
import feed.FeedData
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.credit.products.AppTheme
import app.credit.products.Dimens.borderWidth
import app.credit.products.Dimens.iconSize
import app.credit.products.Dimens.spacingLarge
import app.credit.products.Dimens.spacingMedium

/**
 * Activity whose whole UI is built in onCreate through setContent, holding only its two
 * dependencies and a URL helper as members.
 */
class SaveFeedActivity : ComponentActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so callers start this screen without passing
         * any arguments.
         */
        fun newIntent(context: Context): Intent = Intent(context, SaveFeedActivity::class.java)
    }

    // Rebuilds the url with every original query parameter except "medium", then appends the given medium
    private fun withMediumParameter(url: String, medium: String): String {
        val uri = Uri.parse(url)
        // The names come back as a set in order of first appearance, so a parameter repeated in
        // the URL is written back only once.
        val queryParameterNames = uri.queryParameterNames
        // clearQuery drops the whole query string but keeps the scheme, host, path and fragment.
        // The kept parameters are then added back one by one.
        val builder = uri.buildUpon().clearQuery()

        for (param in queryParameterNames) {
            if (param != "medium") {
                // getQueryParameter returns the decoded first value for the name, and
                // appendQueryParameter encodes it again. Any earlier value of a repeated name is
                // lost.
                builder.appendQueryParameter(param, uri.getQueryParameter(param))
            }
        }

        // Added last and unconditionally, so the result carries exactly one medium, even when the
        // input had none.
        builder.appendQueryParameter("medium", medium)

        return builder.build().toString()
    }

    /**
     * Resolved lazily through Koin and scoped to this activity, so the same view model and its
     * state flows survive configuration changes.
     */
    private val saveFeedViewModel: SaveFeedViewModel by viewModel()

    /**
     * Injected lazily from Koin; only the three open* navigation methods are used, each given this
     * activity as the context.
     */
    private val homeViewModel: HomeNavigator by inject()

    /**
     * Needed because rememberModalBottomSheetState is an experimental Material 3 API.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {

            // Collection runs only while the lifecycle is at least STARTED. Each new list triggers
            // recomposition of the list or the empty state below.
            val feedDataList by saveFeedViewModel.feedState.collectAsStateWithLifecycle()
            // Boolean that, while true, replaces all list and empty-state content with the spinner
            // further down.
            val savingValue by saveFeedViewModel.savingState.collectAsStateWithLifecycle()

            // Back is sent through the dispatcher so that any registered callbacks run first; with
            // none, the activity finishes.
            titledScaffold(
                title = stringResource(R.string.saved_feed_activity_title),
                onBack = { onBackPressedDispatcher.onBackPressed() },
            ) { innerPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = innerPadding.calculateTopPadding())
                ) {
                    // skipPartiallyExpanded makes show() open the sheet fully in a single step.
                    val modalFilter = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    val modalDone = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    // Scope tied to this composition; show() and hide() suspend, so click
                    // callbacks launch them here.
                    val coroutineScope = rememberCoroutineScope()
                    // Held with remember, not rememberSaveable, so a configuration change clears
                    // both selections and any open sheet loses its target item.
                    var feedDataSelected by remember { mutableStateOf<FeedData?>(null) }
                    var feedDataDoneSelected by remember { mutableStateOf<FeedData?>(null) }

                    // Shows the options sheet as soon as an item is selected
                    LaunchedEffect(feedDataSelected) {
                        // The effect restarts only when the key changes. Clearing the selection to
                        // null on dismiss is what lets the same item open the sheet again.
                        if (feedDataSelected != null) {
                            // Launched into the composition scope rather than the effect's own
                            // scope, so a key change during the animation does not cancel show().
                            coroutineScope.launch { modalFilter.show() }
                        }
                    }

                    // Shows the done sheet as soon as a done item is selected
                    LaunchedEffect(feedDataDoneSelected) {
                        // Same pattern as above, but for items whose cards report through the done
                        // callback.
                        if (feedDataDoneSelected != null) {
                            coroutineScope.launch { modalDone.show() }
                        }
                    }

                    // The sheet is only composed while its state reports visible. It is shown
                    // when a done card sets the selection.
                    if (modalDone.isVisible) {
                        // Arguments are positional: sheet state, dismiss handler, completion
                        // action, then the named preference callback.
                        showDoneSheet(
                            modalDone,
                            {
                                // Hide runs first and the selection is cleared only after the
                                // animation ends, so the completion action still sees the item
                                // while the sheet closes.
                                coroutineScope.launch {
                                    modalDone.hide()
                                    feedDataDoneSelected = null
                                }
                            },
                            { feedDataDoneSelected?.let { saveFeedViewModel.completeFeed(it) } },
                            onShowUserPreference = {
                                startActivity(
                                    PreferenceUserActivity.newIntent(
                                        this@SaveFeedActivity,
                                        TrackingInfo("activities"),
                                        PreferenceTab.DISPLAY
                                    )
                                )
                            }
                        )
                    }

                    // Composed independently of the loading and empty branches below, so an open
                    // sheet stays on screen even if the list changes under it.
                    if (modalFilter.isVisible) {
                        PreferenceModal(
                            modalFilter,
                            onDismissRequest = {
                                coroutineScope.launch {
                                    // Same order as the done sheet: await the hide animation, then
                                    // clear the selection so the effect can fire again.
                                    modalFilter.hide()
                                    feedDataSelected = null
                                }
                            },
                            onHideThisContent = { feedDataSelected?.let { saveFeedViewModel.hideFeed(it) } },
                            // Items on this screen are saved already.
                            onSaveThisContent = {},
                            onShowUserPreference = {
                                startActivity(
                                    PreferenceUserActivity.newIntent(
                                        this@SaveFeedActivity,
                                        TrackingInfo("activities"),
                                        PreferenceTab.DISPLAY
                                    )
                                )
                            }
                        )
                    }

                    // The spinner takes precedence: an empty list shows the empty state only once
                    // savingValue is false.
                    if (savingValue) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(color = AppTheme.colors.primary)
                        }
                    } else if (feedDataList.isEmpty()) {
                        // Horizontal padding keeps the centred texts from running to the screen
                        // edges on wide displays.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 38.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Draws a circular border and fill behind the icon; the 12dp icon
                            // padding sets the circle's diameter around iconSize.
                            Box(
                                modifier = Modifier
                                    .border(borderWidth, AppTheme.colors.border, CircleShape)
                                    .background(AppTheme.colors.surface, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                // contentDescription is null because the icon is decorative next
                                // to the title and message text.
                                Icon(
                                    painter = painterResource(R.drawable.ic_label_tick),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(12.dp)
                                        .size(iconSize),
                                    tint = AppTheme.colors.icon
                                )
                            }
                            // Title, spaced from the icon above and from the message below.
                            Text(
                                text = stringResource(R.string.saved_feed_activity_empty_state_title),
                                modifier = Modifier.padding(top = 12.dp, bottom = spacingLarge),
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.title
                            )
                            // Secondary-coloured explanation under the title.
                            Text(
                                text = stringResource(R.string.saved_feed_activity_empty_state_message),
                                color = AppTheme.colors.textSecondary,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body
                            )
                        }
                    } else {
                        // The card kinds below differ mainly in how their tap is routed and which
                        // sheet their menu opens.
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Items are keyed by id, which keeps each card's state and animations
                            // attached to its item across list updates. Two items with the same id
                            // in one list make LazyColumn throw.
                            items(feedDataList, key = { it.id }) { item ->
                                when (item) {
                                    is FeedData.ArticleFeedData -> {
                                        // 20dp sides and spacingMedium above each card give the
                                        // gap between cards, since the column has no spacing of
                                        // its own.
                                        val modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 20.dp)
                                            .padding(top = spacingMedium)
                                        // Positional callbacks: the first stores the item for the
                                        // options sheet, the second removes it with its extra
                                        // argument ignored, and the last handles a tap.
                                        ArticleCard(
                                            item,
                                            { feedDataSelected = it },
                                            { feedData, _ -> saveFeedViewModel.removeFeed(feedData) },
                                            modifier,
                                            {
                                                // Articles always open funnelUrl in the in-app web
                                                // view, whatever CTA the article carries.
                                                val intent = BkWebViewActivity.newIntent(
                                                    this@SaveFeedActivity,
                                                    it.article.funnelUrl
                                                )
                                                startActivity(intent)
                                            }
                                        )
                                    }

                                    is FeedData.TileFeedData -> {
                                        val modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 20.dp)
                                            .padding(top = spacingMedium)
                                        // Same argument layout as ArticleCard, but a tap is routed
                                        // by the tile's string CTA type.
                                        TileCard(
                                            item,
                                            { feedDataSelected = it },
                                            { feedData, _ -> saveFeedViewModel.removeFeed(feedData) },
                                            modifier,
                                            {
                                                // Matched case-insensitively, so "webview" or
                                                // "WebView" both reach the WEBVIEW branch. Any other
                                                // string makes the tap do nothing.
                                                when (it.tile.ctaType.uppercase()) {
                                                    "WEBVIEW" -> homeViewModel.openWebView(this@SaveFeedActivity, it.tile.ctaUrl)
                                                    "DEEPLINK" -> homeViewModel.openDeeplink(this@SaveFeedActivity, it.tile.ctaUrl)
                                                    "BROWSER" -> homeViewModel.openBrowser(this@SaveFeedActivity, it.tile.ctaUrl)
                                                }
                                            }
                                        )
                                    }

                                    is FeedData.ActionDataFeedData -> {
                                        val modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 20.dp)
                                            .padding(top = spacingMedium)
                                        // Same callback layout as the other list cards, but a tap
                                        // is routed by the item's CtaType enum and ctaAction.
                                        ActionCard(
                                            item,
                                            { feedDataSelected = it },
                                            { feedData, _ -> saveFeedViewModel.removeFeed(feedData) },
                                            modifier,
                                            {
                                                // This when has no else branch, so adding a
                                                // CtaType value will not compile until it is
                                                // handled here and in ActionDoneCard.
                                                when (it.ctaType) {
                                                    // ctaAction is passed unchanged here; only the
                                                    // super-card branches add a medium parameter.
                                                    CtaType.WEBVIEW -> homeViewModel.openWebView(this@SaveFeedActivity, it.ctaAction)
                                                    CtaType.DEEPLINK -> homeViewModel.openDeeplink(this@SaveFeedActivity, it.ctaAction)
                                                    CtaType.BROWSER -> homeViewModel.openBrowser(this@SaveFeedActivity, it.ctaAction)
                                                }
                                            }
                                        )
                                    }

                                    is FeedData.OpportunityFeedData -> {
                                        val modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 20.dp)
                                            .padding(top = spacingMedium)
                                        // Tap routing depends on the opportunity's optional hint,
                                        // which can carry both the CTA type and the URL.
                                        OpportunityCard(
                                            item,
                                            { feedDataSelected = it },
                                            { feedData, _ -> saveFeedViewModel.removeFeed(feedData) },
                                            modifier,
                                            {
                                                // The subject is null when the hint or its type is
                                                // missing, and that case falls to the empty branch,
                                                // so the tap is ignored.
                                                when (it.opportunity.hint?.type) {
                                                    // Only the web view target gets medium=super_card. A
                                                    // null URL becomes "" before the parameter is added.
                                                    OpportunityCtaType.WEBVIEW -> homeViewModel.openWebView(
                                                        this@SaveFeedActivity,
                                                        withMediumParameter(it.opportunity.hint?.url ?: "", "super_card")
                                                    )
                                                    // Deeplink and browser targets receive the raw hint
                                                    // URL, or "" when it is null, with no medium
                                                    // parameter.
                                                    OpportunityCtaType.DEEPLINK -> homeViewModel.openDeeplink(
                                                        this@SaveFeedActivity,
                                                        it.opportunity.hint?.url ?: ""
                                                    )
                                                    OpportunityCtaType.BROWSER -> homeViewModel.openBrowser(
                                                        this@SaveFeedActivity,
                                                        it.opportunity.hint?.url ?: ""
                                                    )
                                                    // Makes the nullable when exhaustive without an else
                                                    // branch, so a new OpportunityCtaType must be
                                                    // handled here.
                                                    null -> {}
                                                }
                                            }
                                        )
                                    }

                                    is FeedData.SuperCardFeedData -> {
                                        // animateItem animates placement, fade-in and fade-out for
                                        // super-card rows only, and relies on the id keys set on
                                        // items.
                                        val modifier = Modifier
                                            .animateItem()
                                            .fillMaxWidth()
                                            .padding(horizontal = 20.dp)
                                            .padding(top = spacingMedium)
                                        // Argument order differs from the list cards: remove comes
                                        // second and the third callback fills the done selection,
                                        // opening the done sheet instead of the options sheet.
                                        ActionDoneCard(
                                            item,
                                            { feedData, _ -> saveFeedViewModel.removeFeed(feedData) },
                                            { feedDataDoneSelected = it },
                                            modifier,
                                            {
                                                // Same routing as ActionCard, except web view URLs
                                                // get medium=super_card through withMediumParameter.
                                                when (it.ctaType) {
                                                    CtaType.WEBVIEW -> homeViewModel.openWebView(
                                                        this@SaveFeedActivity,
                                                        withMediumParameter(it.ctaAction, "super_card")
                                                    )
                                                    CtaType.DEEPLINK -> homeViewModel.openDeeplink(this@SaveFeedActivity, it.ctaAction)
                                                    CtaType.BROWSER -> homeViewModel.openBrowser(this@SaveFeedActivity, it.ctaAction)
                                                }
                                            }
                                        )
                                    }

                                    is FeedData.SuperCardOpportunityFeedData -> {
                                        val modifier = Modifier
                                            .animateItem()
                                            .fillMaxWidth()
                                            .padding(horizontal = 20.dp)
                                            .padding(top = spacingMedium)
                                        // Same layout as ActionDoneCard; its menu also opens the
                                        // done sheet via the done selection.
                                        OpportunityDoneCard(
                                            item,
                                            { feedData, _ -> saveFeedViewModel.removeFeed(feedData) },
                                            { feedDataDoneSelected = it },
                                            modifier,
                                            {
                                                // Mirrors the OpportunityCard routing: a missing
                                                // hint or type is ignored, and only the web view
                                                // branch adds medium=super_card.
                                                when (it.opportunity.hint?.type) {
                                                    OpportunityCtaType.WEBVIEW -> homeViewModel.openWebView(
                                                        this@SaveFeedActivity,
                                                        withMediumParameter(it.opportunity.hint?.url ?: "", "super_card")
                                                    )
                                                    OpportunityCtaType.DEEPLINK -> homeViewModel.openDeeplink(
                                                        this@SaveFeedActivity,
                                                        it.opportunity.hint?.url ?: ""
                                                    )
                                                    OpportunityCtaType.BROWSER -> homeViewModel.openBrowser(
                                                        this@SaveFeedActivity,
                                                        it.opportunity.hint?.url ?: ""
                                                    )
                                                    null -> {}
                                                }
                                            }
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
