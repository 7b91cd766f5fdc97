/*
 * Opens an opportunity card's call to action through a web view, a deep link or the browser,
 * chosen by the hint's type. Before that, it calls both trackFeedStats and trackOpportunityClick.
 */
package com.cysarex.ui.feed

import com.cysarex.data.entity.OpportunityCtaType
import feed.FeedData

internal class OpportunityCtaClickHandler(
    private val feedFragment: FeedFragment
) : (FeedData.OpportunityFeedData) -> Unit {

    override fun invoke(feedData: FeedData.OpportunityFeedData) {
        feedFragment.viewModel.trackFeedStats(feedData)
        feedFragment.viewModel.trackOpportunityClick(feedData.opportunity)

        // Both tracking calls run even when hint or its type is null, in which case nothing opens.
        // A missing url becomes an empty string.
        feedData.opportunity.hint?.type?.let { type ->
            val ctaUrl = feedData.opportunity.hint?.url.orEmpty()
            when (type) {
                // Only the web view url gets a medium appended, here opp_activities_feed rather
                // than the super_card tag used by the super card handlers.
                OpportunityCtaType.WEBVIEW -> {
                    feedFragment.homeRouter.openWebView(
                        feedFragment.requireActivity(),
                        feedFragment.appendMedium(ctaUrl, "opp_activities_feed")

                    )
                }
                OpportunityCtaType.DEEPLINK -> feedFragment.openDeepLink(ctaUrl)
                OpportunityCtaType.BROWSER -> {
                    feedFragment.homeRouter.openBrowser(
                        feedFragment.requireActivity(),
                        ctaUrl
                    )
                }
            }
        }
    }
}
