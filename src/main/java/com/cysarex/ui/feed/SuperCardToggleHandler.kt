/*
 * Passes a reminder card's toggle flag, named isFeedbackGiven here, to viewModel.setFeedSaved in
 * the slot the other toggle handlers fill with isReactivated.
 */
package com.cysarex.ui.feed

import feed.FeedData

internal class SuperCardToggleHandler(
    private val feedFragment: FeedFragment
) : (FeedData.SuperCardFeedData, Boolean) -> Unit {

    override fun invoke(feedData: FeedData.SuperCardFeedData, isFeedbackGiven: Boolean) {
        feedFragment.viewModel.setFeedSaved(feedData, isFeedbackGiven)
    }
}
