/*
 * Forwards a media card's toggle flag unchanged to viewModel.setFeedSaved, together with the same
 * action feed item.
 */
package com.cysarex.ui.feed

import feed.FeedData

internal class FeedItemToggleHandler(
    private val feedFragment: FeedFragment
) : (FeedData.ActionDataFeedData, Boolean) -> Unit {

    override fun invoke(feedData: FeedData.ActionDataFeedData, isReactivated: Boolean) {
        feedFragment.viewModel.setFeedSaved(feedData, isReactivated)
    }
}
