/*
 * Suspends while the Animatable runs to minus halfWidth over 400 ms, then hands feedItem to the
 * callback, all gated on offset.
 */
package app.feed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import kotlinx.coroutines.CoroutineScope

import app.feed2.FeedItem

// Slides the item out to the left, then reports it as gone.
private suspend fun offsetAnimationCoroutine(
    scope: CoroutineScope,
    offset: Int,
    animatable: Animatable<Float, AnimationVector1D>,
    halfWidth: Float,
    onAnimatedLeaving: (FeedItem) -> Unit,
    feedItem: FeedItem,
) {
    // Any nonzero offset skips both the animation and the callback.
    if (offset == 0) {
        animatable.animateTo(
            -halfWidth,
            tween(400),
        )
        // Runs only after animateTo returns, so a cancelled animation throws instead and never
        // reports the item.
        onAnimatedLeaving(feedItem)
    }
}
