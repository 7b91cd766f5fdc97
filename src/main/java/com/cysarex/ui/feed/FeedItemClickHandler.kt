/*
 * Handles a media card tap: two view-model tracking calls, then ctaAction is opened in a web view,
 * as a deep link or in the external browser, chosen by ctaType.
 */
package com.cysarex.ui.feed

import app.feed2.FeedCard.CtaType
import feed.FeedData

internal class FeedItemClickHandler(
    private val feedFragment: FeedFragment
) : (FeedData.ActionDataFeedData) -> Unit {

    override fun invoke(feedData: FeedData.ActionDataFeedData) {

        feedFragment.viewModel.trackFeedStats(feedData)

        feedFragment.viewModel.trackFeedTap(feedData)

        // Tracking has already run by the time requireActivity is called, and requireActivity
        // throws if the fragment is detached. Unlike SuperCardClickHandler, the web view url gets
        // no medium appended.
        when (feedData.ctaType) {
            CtaType.WEBVIEW -> {
                feedFragment.homeRouter.openWebView(
                    feedFragment.requireActivity(),
                    feedData.ctaAction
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
