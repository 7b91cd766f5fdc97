/*
 * Extends PagerSnapHelper so that each snap decision also moves the page indicator given in the
 * constructor; the list is hooked up through attach.
 */
package app.ui.animation

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.tools.ui.OverflowPagerIndicator

/**
 * Snaps a horizontal list one page at a time and tells the dot indicator which page the list
 * settles on.
 */
class BoostedMerchantsBuilder(private val indicator: OverflowPagerIndicator) : PagerSnapHelper() {

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        // Reports the page a fling will settle on; NO_POSITION means there is no target, so the
        // indicator is left alone.
        if (position != RecyclerView.NO_POSITION) indicator.onPageSelected(position)
        return position
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val view = super.findSnapView(layoutManager)
        if (view != null) {
            val position = layoutManager.getPosition(view)
            // Also reports from the view being snapped to, which covers scrolls that end without a
            // fling.
            if (position != RecyclerView.NO_POSITION) indicator.onPageSelected(position)
        }
        return view
    }

    fun attach(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)
}
