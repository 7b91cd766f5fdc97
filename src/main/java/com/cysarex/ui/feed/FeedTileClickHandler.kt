package com.cysarex.ui.feed

import feed.FeedData.TileFeedData
import java.util.Locale

internal class FeedTileClickHandler(
    private val fragment: FeedFragment
) : ((TileFeedData) -> Unit) {

    override operator fun invoke(tileFeedData: TileFeedData) {
        fragment.onTileClicked(tileFeedData)
    }

    private fun FeedFragment.onTileClicked(tileFeedData: TileFeedData) {
        // Stats and the click are tracked for every tile, before any routing.
        FeedFragment.viewModelOf(this).trackFeedStats(tileFeedData)
        FeedFragment.viewModelOf(this).trackTileClick(tileFeedData.tile)

        // Locale.ROOT keeps matching independent of the device locale; unknown types do nothing
        // beyond the two tracking calls.
        when (tileFeedData.tile.type.uppercase(Locale.ROOT)) {
            "BROWSER" -> FeedFragment.homeRouterOf(this).openBrowser(this.requireActivity(), tileFeedData.tile.url)
            "WEBVIEW" -> FeedFragment.homeRouterOf(this).openWebView(
                this.requireContext(),
                FeedFragment.buildWebViewUrl(this, tileFeedData.tile.url, "home_tile_activities_feed")
            )
            "DEEPLINK" -> FeedFragment.openDeepLink(this, tileFeedData.tile.url)
        }
    }
}
