/*
 * Forwards a save toggle on a tile feed item to the view model's setFeedSaved, with the item and
 * flag passed through as given.
 */
package com.cysarex.ui.feed

import feed.FeedData

internal class FeedItemUpdateListener(
    private val fragment: FeedFragment
) : (FeedData.TileFeedData, Boolean) -> Unit {

    private fun updateFeedItem(
        feedData: FeedData.TileFeedData,
        isSaved: Boolean
    ) {
        fragment.viewModel.setFeedSaved(feedData, isSaved)
    }

    override fun invoke(
        feedData: FeedData.TileFeedData,
        isSaved: Boolean
    ) {
        updateFeedItem(feedData, isSaved)
    }
}
