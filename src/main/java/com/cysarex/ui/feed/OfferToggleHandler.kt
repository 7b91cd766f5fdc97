/*
 * Forwards a super card offer's toggle flag unchanged to viewModel.setFeedSaved, together with the
 * same offer feed item.
 */
package com.cysarex.ui.feed

import feed.FeedData

internal class OfferToggleHandler(
    private val feedFragment: FeedFragment
) : (FeedData.SuperCardOpportunityFeedData, Boolean) -> Unit {

    override fun invoke(feedData: FeedData.SuperCardOpportunityFeedData, isReactivated: Boolean) {
        feedFragment.viewModel.setFeedSaved(feedData, isReactivated)
    }
}
