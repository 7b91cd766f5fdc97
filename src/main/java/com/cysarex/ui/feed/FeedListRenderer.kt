/*
 * Draws the notification list inside a lazy-list item. It reads the empty-state and item-list
 * states on each invocation and hands both to NotificationCenter with a padded modifier. Three
 * callbacks lead back to the fragment's view model. One tracks see-all and then passes the item to
 * FeedFragment.handleAction, one only tracks a dismiss, and one forwards the item to
 * onNotificationCenter. The flag checks follow the same bit rules as FeedHeaderRenderer.
 */
package com.cysarex.ui.feed

import a1.l_2
import a1.y3_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import c0.c_2
import app.feed.NotificationCenter
import e3.h_2
import app.feed2.FeedItem

internal class FeedListRenderer(
    private val emptyStateState: y3_2<FeedViewModel.EmptyState>,
    private val itemsState: y3_2<List<FeedItem>>,
    private val fragment: FeedFragment
) : Function3<c_2, l_2, Int, Unit> {

    override fun invoke(scope: c_2, composer: l_2, flags: Int) {
        var flags = flags
        // If bits 1 to 3 are clear, 4 or 2 is ORed in from composer.W(scope). For example, 0
        // becomes 4 or 2, and then 4 and 0x5b is 0, which is not 18.
        if (flags and 0xe == 0) {
            flags = flags or (if (composer.W(scope)) 4 else 2)
        }
        // Render unless nothing changed and the composer allows skipping
        if (flags and 0x5b != 18 || !composer.k()) {
            // Both states are read inside the render branch, so each render passes the latest
            // empty state and items.
            val emptyState = emptyStateState.value
            val items = itemsState.value
            // Three of the padding values are 20 and the fourth is 0. The modifier is rebuilt on
            // every render.
            val modifier = PaddingKt.m(
                SizeKt.h(
                    c_2.e(scope, Modifier.Companion, null, null, null, 7, null),
                    0.0f,
                    1,
                    null
                ),
                h_2.l(20.0f),
                h_2.l(20.0f),
                h_2.l(20.0f),
                0.0f,
                8,
                null
            )
            NotificationCenter(
                items,
                emptyState,
                { feed: FeedItem ->
                    val feedViewModel = FeedFragment.viewModelOf(this.fragment)
                    // See-all is tracked before the fragment handles the item's action, so the
                    // tracking runs even if handleAction leaves the screen.
                    feedViewModel.trackSeeAll()
                    FeedFragment.handleAction(this.fragment, feed)
                },
                {
                    val viewModel = FeedFragment.viewModelOf(fragment)
                    viewModel.trackDismiss()
                },
                modifier,
                { feed: FeedItem ->
                    val feedViewModel = FeedFragment.viewModelOf(this.fragment)
                    feedViewModel.onNotificationCenter(feed)
                },
                composer,
                8,
                0
            )
        } else {
            // Reached only when the masked flags equal 18 and composer.k() is true.
            composer.N()
        }
    }

}
