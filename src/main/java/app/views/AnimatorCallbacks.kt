/*
 * Gives empty bodies to the start, repeat, end and cancel callbacks of Animator.AnimatorListener,
 * so a subclass overrides only the events it handles.
 */
package app.views

import android.animation.Animator

abstract class AnimatorCallbacks : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
