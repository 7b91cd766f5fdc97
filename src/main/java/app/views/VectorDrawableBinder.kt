/*
 * Loads an animated vector drawable into an image view and keeps it looping by posting a restart
 * each time an animation ends. When the view leaves its window, the drawable's callbacks are
 * cleared and the attach listener removes itself. Any other view type is reported, and nothing is
 * bound to it.
 */
package app.views

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import app.util.ErrorReporter
import com.google.android.material.floatingactionbutton.FloatingActionButton

fun View.setVectorDrawable(@DrawableRes srcId: Int) {
    // create can return null, so the later uses are null-safe. Callbacks on the drawable already
    // in place are cleared first, so an earlier loop stops restarting itself.
    val drawable = AnimatedVectorDrawableCompat.create(context, srcId)
    ((this as? ImageView)?.drawable as? AnimatedVectorDrawableCompat)?.clearAnimationCallbacks()
    when (val host = this) {
        is ImageView -> host.setImageDrawable(drawable)
        is FloatingActionButton -> host.setImageDrawable(drawable)
        else -> {
            // The early return skips the detach listener and the animation callback, so nothing is
            // left registered for an unsupported view.
            ErrorReporter.onError(Throwable("Incompatible view type : ${host::class}"))
            return
        }
    }
    addOnAttachStateChangeListener(object : AttachStateListenerAdapter() {
        override fun onViewDetachedFromWindow(v: View) {
            drawable?.clearAnimationCallbacks()
            clearAnimation()
            v.removeOnAttachStateChangeListener(this)
        }
    })
    drawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {

        // A NullPointerException thrown during a restart is reported rather than allowed to crash
        // the posted runnable.
        private fun startSafely(drawable: AnimatedVectorDrawableCompat) {
            try {
                drawable.start()
            } catch (e: NullPointerException) {
                ErrorReporter.onError(e)
            }
        }

        override fun onAnimationEnd(animatedDrawable: Drawable) {
            // The restart is posted to the view's message queue instead of being started inside
            // the end callback itself.
            post {
                startSafely(drawable)
            }
        }
    })
    // The callback is registered before this first start, so the end of every run triggers the
    // next one.
    drawable?.start()
}
