/*
 * Opens recurring activities for a tapped recurring card. It records feed stats for the card
 * first, then has MainActivity open a feature sheet with the analysis screen on the RECURRING tab.
 */
package com.cysarex.ui.feed

import app.analysis.AnalysisTab
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.main.MainActivity
import feed.FeedData

internal class RecurringActivityListener(
    private val fragment: FeedFragment
) : (FeedData.RecurringCardFeedData) -> Unit {

    private fun openRecurringActivities(feedItem: FeedData.RecurringCardFeedData) {
        fragment.viewModel.trackFeedStats(feedItem)

        // The cast needs the fragment to be attached to a MainActivity; any other host, or none,
        // makes it throw.
        val mainActivity = fragment.activity as MainActivity
        mainActivity
            .openFeatureSheet(
                MainActivity.newAnalysisIntent(
                    fragment.requireContext(),
                    AnalysisTab.RECURRING,
                    TrackingInfo("transaction feed activities")
                ),
                TrackingInfo("transaction feed activities")
            )
    }

    override fun invoke(feedData: FeedData.RecurringCardFeedData) {
        openRecurringActivities(feedData)
    }
}
