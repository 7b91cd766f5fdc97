/*
 * Draws the feed's top bar inside a lazy-list item. Each time it is invoked, it reads the current
 * top-bar and filter-preference state values and passes them to TopBar with a padded modifier. The
 * top bar's callback goes back through the fragment's view model and the held coroutine scope to
 * the shared d3_2, by way of OpenFilterPreferenceLambda.
 */
package com.cysarex.ui.feed

import a1.l_2
import a1.y3_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import c0.c_2
import components.TopBar
import e3.h_2
import ew.i_2
import kotlinx.coroutines.CoroutineScope
import feed.TopBarForYouPageData
import app.feed2.FilterFeedPreference
import w0.d3_2

internal class FeedHeaderRenderer(
    private val topBarState: y3_2<TopBarForYouPageData>,
    private val filterPreferenceState: y3_2<FilterFeedPreference>,
    private val fragment: FeedFragment,
    private val scope: CoroutineScope,
    private val modalFeedFilterPreference: d3_2
) : Function3<c_2, l_2, Int, Unit> {

    override fun invoke(lazyItemScope: c_2, composer: l_2, i: Int) {
        var i = i
        // When bits 1 to 3 of i are all zero, bit value 4 or 2 is set from
        // composer.W(lazyItemScope). For example, an incoming 0 becomes 4 or 2.
        if (i and 0xe == 0) {
            i = i or (if (composer.W(lazyItemScope)) 4 else 2)
        }
        // Render unless nothing changed and the composer allows skipping
        if (i and 0x5b != 18 || !composer.k()) {
            // Worked case: with i = 2, 2 and 0x5b is 2, which is not 18, so TopBar is drawn. With
            // i = 18, 18 and 0x5b is 18, so drawing depends only on composer.k().
            TopBar(
                topBarState.getValue(),
                filterPreferenceState.getValue(),
                PaddingKt.k(
                    PaddingKt.m(
                        SizeKt.h(c_2.e(lazyItemScope, Modifier.Companion, null, null, null, 7, null), 0.0f, 1, null),
                        0.0f,
                        h_2.l(12.0f),
                        0.0f,
                        0.0f,
                        13,
                        null
                    ),
                    h_2.l(20.0f),
                    0.0f,
                    2,
                    null
                ),
                {
                    // The feed view is tracked first, then OpenFilterPreferenceLambda is handed to
                    // i_2.d with the held scope, so its o call runs after the tracking.
                    FeedFragment.viewModelOf(fragment).trackFeedView()
                    i_2.d(scope, null, null, OpenFilterPreferenceLambda(modalFeedFilterPreference), 3, null)
                },
                composer,
                FilterFeedPreference.e shl 3,
                0
            )
        } else {
            // Reached only when the masked flags equal 18 and composer.k() is true.
            composer.N()
        }
    }
}
