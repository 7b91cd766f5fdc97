/*
 * Implements Animation.AnimationListener with empty callbacks, so subclasses override only the
 * events they need.
 */
package app.views

import android.view.animation.Animation

abstract class AnimationListenerAdapter : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationStart(animation: Animation) {}
}
