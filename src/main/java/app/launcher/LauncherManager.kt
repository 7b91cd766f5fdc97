/*
 * Slides a launcher panel in or out and keeps its window positions in bounds. showHideRoutine
 * pairs a 200 ms slide of the panel with a 200 ms fade of its badge view. setLauncherHidden(true)
 * is called before those animations start, and their end listeners call setLauncherHidden(false),
 * so calls made in between are dropped unless hardShow is set. A hide with closeChatView also
 * removes the other activities' launcher windows and slides the root window down before the chat
 * view is removed. The nested DragTouchListener classes copy coordinates into the
 * WindowManager.LayoutParams of the launcher windows, and clamp and save the position once an
 * animation ends.
 */
package app.launcher

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Outline
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import core.ApplicationManager
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import views.ViewBackgroundUtils
import util.SyncClock
import core.UiUtils

object LauncherManager {
    /**
     * Moves the root layout by how far the animated value has travelled from initialY, plus
     * verticalOffset(). With initialY 524, offset 24 and a value of 700, translationY becomes 200.
     */
    private fun updateTranslation(launcherView: LauncherView, initialY: Float, valueAnimator: ValueAnimator) {
        launcherView.rootLayout?.translationY = (valueAnimator.animatedValue as Float) - initialY + verticalOffset()
    }

    /**
     * show picks the direction. hardShow skips the hidden-flag check. closeChatView only matters
     * when hiding.
     */
    private suspend fun CoroutineScope.showHideRoutine(hardShow: Boolean, show: Boolean, closeChatView: Boolean) {
        if (!hardShow && isLauncherHidden()) return

        val launcherView: LauncherView? = launcherView
        val launcherRoot: View? = launcherView?.launcherView
        val animationDuration = 200L
        if (launcherView != null && launcherRoot != null) {
            // This is the slide distance: measured height plus verticalOffset(). For example, 300
            // + 24 gives 324.
            val yPos = launcherRoot.measuredHeight + verticalOffset()
            val startY = if (show) yPos else 0f
            val endY = if (show) 0f else yPos
            val fadeOut = 1f
            // Returns early if the panel is not in the opposite state. A show needs exactly GONE,
            // so INVISIBLE also returns. A hide needs VISIBLE.
            val startAlpha = if (show) {
                if (launcherRoot.visibility != View.GONE) return

                launcherView.unreadCountView?.alpha = 0.0f
                launcherView.badgeView?.let{ ViewBackgroundUtils.show(it) }
                ViewBackgroundUtils.show(launcherRoot)
                // Puts the panel at the off-screen end before it is made visible, so it does not
                // appear at rest before the slide's first frame.
                launcherRoot.translationY = yPos
                0f
            } else {
                if (launcherRoot.visibility != View.VISIBLE) return

                launcherView.unreadCountView?.alpha = 0.0f
                launcherRoot.translationY = 0f
                fadeOut
            }
            // On show, only the end of the delayed unread-count fade clears this flag. On hide,
            // the ends of the slide and of the fade both clear it.
            setLauncherHidden(true)
            val endAlpha = if (show) fadeOut else 0f
            val translationAnimator = ObjectAnimator.ofFloat(launcherRoot, "translationY", startY, endY)
            val interpolator = DecelerateInterpolator()
            translationAnimator.duration = animationDuration
            translationAnimator.interpolator = interpolator
            // The slide and the fade share one DecelerateInterpolator and the same duration, so
            // they move in step.
            val fadeAnimator = ObjectAnimator.ofFloat(launcherView.badgeView, "alpha", startAlpha, endAlpha)
            fadeAnimator.duration = animationDuration
            fadeAnimator.interpolator = interpolator
            if (show) {
                // The unread count starts fading in 100 ms into the slide and lasts 150 ms, so it
                // ends about 50 ms after the slide does.
                launch {
                    delay(animationDuration - 100)
                    val unreadAnimator = ObjectAnimator.ofFloat(launcherView.unreadCountView, "alpha", 0.0f, 1.0f)
                    unreadAnimator.duration = 150
                    unreadAnimator.interpolator = DecelerateInterpolator()
                    unreadAnimator.addListener(object: AnimatorListener {
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            launcherView.unreadCountView?.alpha = 1.0f
                            setLauncherHidden(false)
                        }

                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                    })
                    unreadAnimator.start()
                }
            } else {
                // After the slide out, the panel is hidden and left parked at yPos.
                translationAnimator.addListener(object: AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        launcherView.launcherView?.let { ViewBackgroundUtils.hide(it) }
                        launcherView.launcherView?.translationY = yPos
                        setLauncherHidden(false)
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                })
                fadeAnimator.addListener(object: AnimatorListener {
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        launcherView.badgeView?.let{ ViewBackgroundUtils.hide(it) }
                        launcherView.badgeView?.alpha = endAlpha
                        setLauncherHidden(false)
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                })

                if (closeChatView) {
                    // With more than one instance, every launcher window other than the current
                    // one is detached and its activity released from SyncClock. runCatching
                    // swallows any failure in the loop, and the map is cleared afterwards either
                    // way.
                    if (!ApplicationManager.isSingleInstance()) {
                        runCatching {
                            for((activity, view) in launcherViews) {
                                if ((this@LauncherManager.launcherView?.hashCode() ?: 0) != view.hashCode()) {
                                    SyncClock.release(activity)
                                    windowManager?.removeViewImmediate(view.rootLayout)
                                    removeLauncherViewFor(view)
                                }
                            }
                        }

                        launcherViews.clear()
                    }

                    // Animates the window y from launcherY to launcherY + yPos. With offset 24 and
                    // yPos 324, updateTranslation moves translationY from 24 to 348.
                    val launcherY =  launcherView.bubbleParams!!.y + verticalOffset()
                    val rootUpdateAnimator = ValueAnimator.ofFloat(launcherY, launcherY + yPos)
                    rootUpdateAnimator.duration = animationDuration
                    rootUpdateAnimator.interpolator = DecelerateInterpolator()
                    rootUpdateAnimator.addUpdateListener {
                        updateTranslation(launcherView, launcherY, it)
                    }

                    rootUpdateAnimator.addListener(object: AnimatorListener {
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            // Only after the window slide finishes is the chat view removed and
                            // the display width and height saved as the position.
                            removeChatView(currentActivity)
                            UiUtils.savePosition(UiUtils.displayWidth(), UiUtils.displayHeight())
                        }
                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                    })

                    rootUpdateAnimator.start()
                } else if (!ApplicationManager.isSingleInstance() && ApplicationManager.activityHashCodes.size > 1) {
                    // Hide the launchers of up to two previous activities
                    val subList = ApplicationManager.activityHashCodes.reversed().subList(1, min(3, ApplicationManager.activityHashCodes.size))
                    // Reversing the list and taking subList(1, min(3, size)) skips the last hash
                    // in activityHashCodes and takes the one or two before it. A size of 2 yields
                    // one entry; a size of 5 yields two. Those launchers jump to yPos with no
                    // animation.
                    for(activity in subList) {
                        val rootLayout = launcherViews[activity] ?: continue
                        rootLayout.launcherView?.translationY = yPos
                        rootLayout.badgeView?.alpha = 0.0f
                    }
                }
            }

            // Both start on the current thread together. The window slide for closeChatView was
            // already started above.
            fadeAnimator.start()
            translationAnimator.start()
        }
    }

    class TapConsumer : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true marks single taps as handled. Every other gesture keeps the base class
         * defaults.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * currentX and currentY start at 0 and are what UpdateLayoutAction writes into the bubble
     * parameters.
     */
    class DragTouchListener {
        private var currentX: Int = 0
        private var currentY: Int = 0

        class OvalOutlineProvider : ViewOutlineProvider() {
            override fun getOutline(v: View?, outline: Outline?) {
                // A null view gives a 0×0 oval. A null outline is left untouched.
                outline?.setOval(0, 0, v?.width ?: 0, v?.height ?: 0)
                outline?.alpha = 1.0f
            }
        }

        /**
         * Gives every other launcher window the same x and y as sharedParams, walking
         * launcherViews in reverse entry order. Roots whose params are not
         * WindowManager.LayoutParams keep their position and are passed to updateLauncherLayout
         * with null.
         */
        private suspend fun syncOverlayPositions (launcherView: LauncherView, sharedParams: WindowManager.LayoutParams) {
            for(view in launcherViews.entries.reversed()) {
                val root = view.value.rootLayout
                if (root != null && root != launcherView.rootLayout) {
                    val layoutParams = root.layoutParams
                    if (layoutParams is WindowManager.LayoutParams) layoutParams.x = sharedParams.x
                    if (layoutParams is WindowManager.LayoutParams) layoutParams.y = sharedParams.y
                    updateLauncherLayout(view.value.rootLayout, layoutParams as? WindowManager.LayoutParams)
                }
            }
        }

        class PositionAnimatorListener(private val mInitialY: Int, private val yOffset: Int, private val view: View): AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Nothing happens if there is no current launcher or it has no bubble params.
                val launcherView = launcherView ?: return
                if (launcherView.bubbleParams == null) return

                val orientation = application.resources.configuration.orientation
                val displayHeight = UiUtils.displayHeight().toFloat()
                // The usable height is the screen height minus mInitialY, twice yOffset, and the
                // navigation bar in landscape. For example, 2000 - 100 - 40 = 1860 in portrait.
                val safeScreenHeight = screenHeight - mInitialY - yOffset * 2 -
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            UiUtils.navigationBarHeight()
                        } else 0
                // Caps x so the view's right edge stays on screen. Only the upper bound is applied
                // here; the saved x is floored at 0 below.
                val pushY = minOf(screenWidth - view.measuredWidth, launcherView.bubbleParams!!.x)
                launcherView.bubbleParams.x = pushY
                // Clamps y into the range 0 to safeScreenHeight.
                launcherView.bubbleParams.y = maxOf(minOf(safeScreenHeight, launcherView.bubbleParams.y), 0)
                updateLauncherLayout(view, launcherView.bubbleParams)
                // The saved y is rescaled from the usable height to the display height. With a
                // display of 2200, a usable height of 1860 and y = 930, the saved y is 1100.
                UiUtils.savePosition(
                    maxOf(launcherView.bubbleParams.x, 0),
                    maxOf(
                        (displayHeight / safeScreenHeight * launcherView.bubbleParams.y).toInt(),
                        0
                    )
                )
            }

            override fun onAnimationRepeat(animator: Animator) {}
        }

        /**
         * A callable that copies the listener's current coordinates into the view's bubble params
         * and relayouts the root. It throws if bubbleParams is null.
         */
        class UpdateLayoutAction(view: LauncherView, dragTouchListener: DragTouchListener): ()->Unit {
            private val view: LauncherView = view
            private val dragTouchListener: DragTouchListener = dragTouchListener
            override fun invoke() {
                val bubbleParams = view.bubbleParams!!
                bubbleParams.y = dragTouchListener.currentY
                bubbleParams.x = dragTouchListener.currentX
                // view.bubbleParams is the same object just updated, so the new x and y are what
                // gets applied.
                updateLauncherLayout(view.rootLayout, view.bubbleParams)
            }
        }
    }
}
