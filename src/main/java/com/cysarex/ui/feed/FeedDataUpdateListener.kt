/*
 * Bridges a save toggle on an article feed item to the view model, passing the item and its new
 * saved flag to setFeedSaved unchanged.
 */
package com.cysarex.ui.feed

import feed.FeedData

internal class FeedDataUpdateListener(
    private val fragment: FeedFragment
) : (FeedData.ArticleFeedData, Boolean) -> Unit {

    private fun updateFeedData(
        feedData: FeedData.ArticleFeedData,
        isSaved: Boolean
    ) {
        fragment.viewModel.setFeedSaved(feedData, isSaved)
    }

    override fun invoke(
        feedData: FeedData.ArticleFeedData,
        isSaved: Boolean
    ) {
        updateFeedData(feedData, isSaved)
    }
}
