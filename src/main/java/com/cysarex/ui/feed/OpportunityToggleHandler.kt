/*
 * Forwards an opportunity card's toggle flag unchanged to viewModel.setFeedSaved, together with
 * the same opportunity feed item.
 */
package com.cysarex.ui.feed

import feed.FeedData

internal class OpportunityToggleHandler(
    private val feedFragment: FeedFragment
) : (FeedData.OpportunityFeedData, Boolean) -> Unit {

    override fun invoke(feedData: FeedData.OpportunityFeedData, isReactivated: Boolean) {
        feedFragment.viewModel.setFeedSaved(feedData, isReactivated)
    }
}
