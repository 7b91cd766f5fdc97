/*
 * Opens a tapped article feed item: it records feed stats in the view model, then starts the
 * in-app web view on the article's funnel URL tagged with the "article_activities_feed" medium.
 */
package com.cysarex.ui.feed

import com.cysarex.webview.webview.BkWebViewActivity
import feed.FeedData

internal class ArticleClickListener(
    private val fragment: FeedFragment
) : (FeedData.ArticleFeedData) -> Unit {

    private fun openArticle(feedData: FeedData.ArticleFeedData) {
        fragment.viewModel.trackFeedStats(feedData)
        fragment.startActivity(
            BkWebViewActivity.newIntent(
                fragment.requireContext(),
                fragment.appendMedium(feedData.article.funnelUrl, "article_activities_feed")
            )
        )
    }

    override fun invoke(feedData: FeedData.ArticleFeedData) {
        openArticle(feedData)
    }
}
