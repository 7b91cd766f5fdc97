package extensions

import android.view.View
import android.view.animation.AlphaAnimation

/** Draws attention to a view that has just changed: it fades from faint to full over [duration] ms. */
fun View.highlight(duration: Long) {
    val animation = AlphaAnimation(0.2f, 1f).apply { this.duration = duration }
    startAnimation(animation)
}
