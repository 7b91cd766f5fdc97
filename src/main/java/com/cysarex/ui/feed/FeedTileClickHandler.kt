/*
 * Handles a tap on a feed tile. It records the tile's stats and the click on the fragment's view
 * model, then opens the tile's CTA URL in the way its CTA type selects.
 */
package com.cysarex.ui.feed

import feed.FeedData.TileFeedData
import java.util.Locale

internal class FeedTileClickHandler(
    private val fragment: FeedFragment
) : ((TileFeedData) -> Unit) {

    override operator fun invoke(tileFeedData: TileFeedData) {
        fragment.onTileClicked(tileFeedData)
    }

    /**
     * As an extension on FeedFragment, viewModel, homeRouter and openDeepLink resolve to the
     * fragment's own members.
     */
    private fun FeedFragment.onTileClicked(tileFeedData: TileFeedData) {
        viewModel.trackFeedStats(tileFeedData)
        viewModel.trackTileClick(tileFeedData.tile)

        // The type is uppercased with Locale.ROOT, so "webview" also matches. Any other type only
        // records the tracking and opens nothing.
        when (tileFeedData.tile.ctaType.uppercase(Locale.ROOT)) {
            "BROWSER" -> homeRouter.openBrowser(this.requireActivity(), tileFeedData.tile.ctaUrl)
            "WEBVIEW" -> homeRouter.openWebView(
                this.requireActivity(),
                appendMedium(tileFeedData.tile.ctaUrl, "home_tile_activities_feed")
            )
            "DEEPLINK" -> openDeepLink(tileFeedData.tile.ctaUrl)
        }
    }
}
