package app.res.styles

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import app.views.AnimatorCallbacks

/**
 * Fades view in using AnimationUtils.
 * Uses [Animation] to fade in native views with ease.
 */
fun View.fadeIn(duration: Long = 300L) {
  val fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
    .apply { this.duration = duration }

  // Visibility is set before the animation starts, so a GONE or INVISIBLE view is laid out and
  // drawn while it fades in.
  visibility = View.VISIBLE

  startAnimation(fadeInAnimation)
}

/**
 * Fades a view out using AnimationUtils.
 * Uses Animation to fade out native views with ease. The view's visibility is set
 * to gone before the animation starts.
 */
fun View.fadeOut(duration: Long = 300L) {
  val fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    .apply { this.duration = duration }

  // Visibility goes to GONE first, so the view leaves layout at once; the fade is still drawn over
  // the freed space while the animation runs.
  visibility = View.GONE

  startAnimation(fadeOutAnimation)
}

/**
 * Swaps this view with [back] using animator sets loaded from resources.
 * When [swapIn] is true, [back] is made visible as the first half starts; when it ends this
 * view is made invisible, its second half animation starts and [callback] is invoked.
 * When [swapIn] is false, only the second half animations run.
 */
fun View.swapViewsWithAnimators(
  back: View,
  delay: Long = 0,
  swapIn: Boolean = true,
  callback: () -> Unit = {}
) {
  // The four sets come from animator resources and are cast to AnimatorSet; a resource whose root
  // is not a set would throw ClassCastException here.
  val firstHalfOut = AnimatorInflater.loadAnimator(context, R.animator.yaxis_go_quarter_rotate) as AnimatorSet
  val firstHalfIn = AnimatorInflater.loadAnimator(context, R.animator.yaxis_enter_quarter_rotate) as AnimatorSet
  
  val secondHalfOut = AnimatorInflater.loadAnimator(context, R.animator.yaxis_go_quarter_rotate_reverse) as AnimatorSet
  val secondHalfIn = AnimatorInflater.loadAnimator(context, R.animator.yaxis_enter_quarter_rotate_reverse) as AnimatorSet
  
  val swapOutAnim = AnimatorSet()
  val swapInAnim = AnimatorSet()

  // The "out" halves drive [back] and the "in" halves drive this view, even though this view is
  // the one that ends up hidden.
  firstHalfOut.setTarget(back)
  firstHalfIn.setTarget(this)
  
  swapOutAnim.playTogether(firstHalfOut, firstHalfIn)

  swapOutAnim.addListener(object : AnimatorCallbacks() {
    override fun onAnimationEnd(animation: Animator) {
      // The second half for this view starts only after both first halves finish; the matching
      // half for [back] is started only through the swapIn = false path.
      secondHalfIn.start()

      // This view is hidden after the second half has been started, and it is never made visible
      // again here.
      this@swapViewsWithAnimators.visibility = View.INVISIBLE

      callback()
    }
    
    override fun onAnimationStart(animation: Animator) {
      // [back] must be visible while the first half runs, or its rotation would not be drawn.
      back.visibility = View.VISIBLE
    }
  })

  secondHalfOut.setTarget(back)
  secondHalfIn.setTarget(this)
  
  swapInAnim.playTogether(secondHalfIn, secondHalfOut)

  // Only one of the two sets is started, and [delay] applies only to that set.
  if (swapIn) {
    swapOutAnim.startDelay = delay
    swapOutAnim.start()
  } else {
    swapInAnim.startDelay = delay
    swapInAnim.start()
  }
}

/**
 * Shrinks a view out using a scale animation. The view's visibility is
 * not handled in this animation; the shrunk state is kept after it ends.
 */
fun View.shrinkOut(
  duration: Long = 300L,
  interpolator: Interpolator = LinearInterpolator()
) {
  // The scale runs from full size to zero around the view's centre (pivot 0.5, 0.5 relative to
  // itself).
  val scaleAnimation =
    ScaleAnimation(
      1.0f, 0.0f,
      1.0f, 0.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
      setInterpolator(interpolator)
      this.duration = duration
      // With fillAfter the view stays drawn at zero scale after the animation ends, while its
      // layout bounds and visibility stay unchanged.
      fillAfter = true
    }
  
  startAnimation(scaleAnimation)
}

/**
 * Grows a view in using a scale animation. The view's visibility is
 * not handled in this animation.
 */
fun View.growIn(
  duration: Long = 300L,
  interpolator: Interpolator = LinearInterpolator()
) {
  // The scale runs from zero to full size around the view's centre, mirroring shrinkOut.
  val scaleAnimation =
    ScaleAnimation(
      0.0f, 1.0f,
      0.0f, 1.0f,
      Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
      setInterpolator(interpolator)
      this.duration = duration
      // With fillAfter the view keeps the final full scale, replacing any shrunk state left by
      // shrinkOut.
      fillAfter = true
    }
  
  startAnimation(scaleAnimation)
}
