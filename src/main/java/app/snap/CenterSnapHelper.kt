/*
 * Snaps a horizontal RecyclerView so that the child whose decorated start lies nearest the start
 * padding ends up exactly on it. attachToRecyclerView must run first, because it stores the
 * context and Scroller that createScroller and calculateScrollDistance need. getOrientationHelper
 * caches a horizontal OrientationHelper per layout manager. calculateScrollDistance reads that
 * cache, so it returns zeros until findSnapView or calculateDistanceToFinalSnap has run. Flings
 * pick no target; the settled list is snapped through findSnapView and
 * calculateDistanceToFinalSnap, and CenterSmoothScroller reuses the same distance when scrolling
 * to a position.
 */
package app.snap

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CenterSnapHelper : SnapHelper() {

    private var context: Context? = null
    private var scroller: Scroller? = null
    /**
     * Half the helper's padded width, computed on first use and then kept. 0 means it has not been
     * computed yet.
     */
    private var halfRange = 0
    private var orientationHelper: OrientationHelper? = null
    /**
     * The layout manager that orientationHelper was made for, compared by identity.
     */
    private var helperLayoutManager: RecyclerView.LayoutManager? = null

    private fun distanceToCenter(targetView: View, scrollHelper: OrientationHelper): Int {
        val childCenter = scrollHelper.getDecoratedStart(targetView)
        val startAfterPadding = scrollHelper.startAfterPadding
        // Positive when the child starts after the padding, so the list scrolls forward by that
        // amount. For example, a start of 40 with padding 16 gives 24.
        return childCenter - startAfterPadding
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager?, scrollHelper: OrientationHelper): View? {
        if (layoutManager == null) return null

        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        var centerView: View? = null
        val startAfterPadding = scrollHelper.startAfterPadding
        var minDistance = Int.MAX_VALUE

        for (i in 0 until childCount) {
            val view = layoutManager.getChildAt(i)
            val childCenter = scrollHelper.getDecoratedStart(view)
            val distance = abs(childCenter - startAfterPadding)

            // Keep a reference to the view with the smallest distance
            if (distance < minDistance) {
                // Because the test is strict less-than, a tie keeps the earlier child in layout
                // order.
                minDistance = distance
                centerView = view
            }
        }

        return centerView
    }

    private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (orientationHelper == null || helperLayoutManager !== layoutManager) {
            // Always a horizontal helper, cached per layout manager; a different layout manager
            // later gets a new one.
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            helperLayoutManager = layoutManager
        }
        return orientationHelper!!
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            context = recyclerView.context
            // Recreated on each attach. Detaching clears both, so the helper keeps no context of a
            // detached list.
            scroller = Scroller(context, DecelerateInterpolator())
        } else {
            scroller = null
            context = null
        }
        super.attachToRecyclerView(recyclerView)
    }

    // Snap the target view's start to the start padding
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = intArrayOf(0, 0)
        // Only the x distance is set; y stays 0, so vertical offsets are never corrected.
        out[0] = distanceToCenter(targetView, getOrientationHelper(layoutManager))
        return out
    }

    // Fling within half of the visible range in either direction
    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = intArrayOf(0, 0)

        val helper = orientationHelper ?: return out

        if (halfRange == 0) {
            // Example: padding bounds of 16 and 1064 give halfRange 524, so the fling below ends
            // within 524 px in either direction.
            halfRange = (helper.endAfterPadding - helper.startAfterPadding) / 2
        }

        // Y bounds of 0 and 0 force finalY to 0. With no scroller attached, both outputs stay 0.
        scroller?.fling(0, 0, velocityX, velocityY, -halfRange, halfRange, 0, 0)
        out[0] = scroller?.finalX ?: 0
        out[1] = scroller?.finalY ?: 0
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {

        // This should support only RecyclerView.SmoothScroller.ScrollVectorProvider
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) super.createScroller(layoutManager) else {
            // Returns null until attachToRecyclerView has stored a context.
            if (context == null) null else CenterSmoothScroller(context!!, this, layoutManager)
        }
    }

    // No target position from a fling: the list flings freely and snaps to findSnapView once it
    // settles.
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        RecyclerView.NO_POSITION

    // The child whose start is closest to the start padding
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? = findCenterView(layoutManager, getOrientationHelper(layoutManager))

    class CenterSmoothScroller(context: Context, private val snapHelper: CenterSnapHelper, private val layoutManager: RecyclerView.LayoutManager) : LinearSmoothScroller(context) {
        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {

            val snapDistances: IntArray = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)
            val dx = snapDistances[0]
            val dy = snapDistances[1]

            // The time comes from the x distance only and is then clamped to between 1 and 1000
            // ms.
            val time: Int = calculateTimeForDeceleration(abs(dx))
            action.update(dx, dy, max(1, min(1000, time)), mDecelerateInterpolator)
        }

        // Milliseconds per pixel. At 400 dpi that is 0.25 ms, so 400 px of linear scrolling takes
        // 100 ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 100f / displayMetrics.densityDpi
    }

    companion object {
        const val MAX_FLING_STEPS = 8
    }
}
