/*
 * Opens a super card offer's call to action through a web view, a deep link or the browser, chosen
 * by the opportunity hint's type, after trackFeedStats runs.
 */
package com.cysarex.ui.feed

import com.cysarex.data.entity.OpportunityCtaType
import feed.FeedData

internal class OfferCtaClickHandler(
    private val feedFragment: FeedFragment
) : (FeedData.SuperCardOpportunityFeedData) -> Unit {

    override fun invoke(feedData: FeedData.SuperCardOpportunityFeedData) {
        feedFragment.viewModel.trackFeedStats(feedData)

        // If hint or its type is null, only tracking happens. A null url with a known type becomes
        // an empty string and is still opened.
        feedData.opportunity.hint?.type?.let { type ->
            val ctaUrl = feedData.opportunity.hint?.url.orEmpty()
            when (type) {
                // Only the web view path gets the super_card medium appended.
                OpportunityCtaType.WEBVIEW ->
                    feedFragment.homeRouter.openWebView(
                        feedFragment.requireActivity(),
                        feedFragment.appendMedium(ctaUrl, "super_card")
                    )
                OpportunityCtaType.DEEPLINK ->
                    feedFragment.openDeepLink(ctaUrl)
                OpportunityCtaType.BROWSER ->
                    feedFragment.homeRouter.openBrowser(feedFragment.requireActivity(), ctaUrl)
            }
        }
    }
}
