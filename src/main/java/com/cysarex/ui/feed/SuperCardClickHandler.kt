/*
 * Handles a reminder super card tap: it calls trackFeedStats, then opens ctaAction according to
 * ctaType. Unlike FeedItemClickHandler, it makes no trackFeedTap call.
 */
package com.cysarex.ui.feed

import app.feed2.FeedCard.CtaType
import feed.FeedData

internal class SuperCardClickHandler(
    private val feedFragment: FeedFragment
) : (FeedData.SuperCardFeedData) -> Unit {

    override fun invoke(feedData: FeedData.SuperCardFeedData) {
        feedFragment.viewModel.trackFeedStats(feedData)
        when (feedData.ctaType) {
            // Only the web view url gets the super_card medium appended. Deep link and browser
            // receive ctaAction as it is.
            CtaType.WEBVIEW -> {
                feedFragment.homeRouter.openWebView(
                    feedFragment.requireActivity(),
                    feedFragment.appendMedium(feedData.ctaAction, "super_card")
                )
            }
            CtaType.DEEPLINK -> feedFragment.openDeepLink(feedData.ctaAction)
            CtaType.BROWSER -> {
                feedFragment.homeRouter.openBrowser(
                    feedFragment.requireActivity(),
                    feedData.ctaAction
                )
            }
        }
    }
}
