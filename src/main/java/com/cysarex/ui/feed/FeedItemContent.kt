/*
 * Turns one index of the feed list into a card composable. Each card is wired to handler objects
 * that all share the same fragment. The two MutableState fields are shared with the caller: the
 * card dismiss lambdas only assign to them, and reading them back is up to whoever owns the state.
 * renderItem has to run inside a lazy list item, because the animation modifier needs that item's
 * scope.
 */
package com.cysarex.ui.feed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.credit.products.Dimens
import feedcards.balanceCard
import feedcards.recurringCard
import feedcards.showActionCard
import feedcards.showArticleCard
import feedcards.showHeadlineCard
import feedcards.showMediaCard
import feedcards.showOfferCard
import feedcards.showReminderCard
import feedcards.transactionListFeed
import feed.FeedData

/**
 * Renders one feed row by dispatching on the FeedData subtype; a card's close/options tap selects
 * it in the caller's save sheet (super cards: done sheet) selection.
 */
class FeedItemContent(
    val items: List<FeedData>,
    val feedFragment: FeedFragment,
    val feedDataSaveSelected: MutableState<FeedData?>,
    val feedDataDoneSelected: MutableState<FeedData?>
) {
    /**
     * Runs once for each lazy row. The handler objects and lambdas below are built anew on every
     * recomposition of that row.
     */
    @Composable
    fun renderItem(lazyItemScope: LazyItemScope, index: Int) {
        // List.get throws IndexOutOfBoundsException for an index outside 0 until items.size. The
        // lazy list must therefore be sized from this same items list.
        val item = items.get(index)
        // animateItem is only reachable as a LazyItemScope member, hence the with block. Every
        // card gets full width, a 20.dp inset on each side and Dimens.spacing16a above it, which
        // spaces consecutive cards apart.
        val cardModifier = with(lazyItemScope) { Modifier.animateItem() }
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = Dimens.spacing16a)

        // The when is a statement, so a FeedData subtype not listed here renders nothing. Article,
        // tile, action and opportunity rows write only to feedDataSaveSelected. The two super card
        // rows write only to feedDataDoneSelected. Transaction list, balance and recurring rows
        // touch neither state.
        when (item) {
            is FeedData.TransactionListFeedData -> item.transactionListFeed(
                InfoClickHandler(feedFragment),
                modifier = cardModifier,
                itemClickListener = TransactionClickHandler(feedFragment)
            )

            is FeedData.BalanceCardFeedData -> item.balanceCard(
                modifier = cardModifier,
                accountClickListener = AccountClickListener(feedFragment, item)
            )

            is FeedData.RecurringCardFeedData -> item.recurringCard(
                modifier = cardModifier,
                RecurringActivityListener(feedFragment)
            )

            is FeedData.ArticleFeedData -> item.showArticleCard(
                onArticleDismiss = { feedDataSaveSelected.value = it },
                onArticleDataUpdate = FeedDataUpdateListener(feedFragment),
                modifier = cardModifier,
                articleClickListener = ArticleClickListener(feedFragment)
            )

            is FeedData.TileFeedData -> item.showHeadlineCard(
                onCardDismiss = { feedDataSaveSelected.value = it },
                onFeedItemUpdate = FeedItemUpdateListener(feedFragment),
                modifier = cardModifier,
                itemClickListener = FeedTileClickHandler(feedFragment)
            )

            is FeedData.ActionDataFeedData -> item.showMediaCard(
                onFeedItemClose = { feedDataSaveSelected.value = it },
                onFeedItemToggle = FeedItemToggleHandler(feedFragment),
                modifier = cardModifier,
                onClicklistener = FeedItemClickHandler(feedFragment)
            )

            is FeedData.OpportunityFeedData -> item.showActionCard(
                onCloseClick = { feedDataSaveSelected.value = it },
                onFeedItemToggle = OpportunityToggleHandler(feedFragment),
                modifier = cardModifier,
                itemClickListener = OpportunityCtaClickHandler(feedFragment)
            )

            is FeedData.SuperCardFeedData -> item.showReminderCard(
                onFeedItemToggle = SuperCardToggleHandler(feedFragment),
                onFeedItemClose = { feedDataDoneSelected.value = it },
                modifier = cardModifier,
                itemClickListener = SuperCardClickHandler(feedFragment)
            )

            is FeedData.SuperCardOpportunityFeedData -> item.showOfferCard(
                onFeedItemToggle = OfferToggleHandler(feedFragment),
                onFeedItemClose = { feedDataDoneSelected.value = it },
                modifier = cardModifier,
                itemClickListener = OfferCtaClickHandler(feedFragment)
            )
        }

    }
}
