/*
 * Handles a transaction list card's info tap: it calls trackFeedStats first, then passes the same
 * item to the fragment's routeItem.
 */
package com.cysarex.ui.feed

import feed.FeedData

internal class InfoClickHandler(
    private val feedFragment: FeedFragment
) : (FeedData.TransactionListFeedData) -> Unit {

    override fun invoke(feedData: FeedData.TransactionListFeedData) {
        feedFragment.viewModel.trackFeedStats(feedData)
        feedFragment.routeItem(feedData)
    }
}
