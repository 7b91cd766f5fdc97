/*
 * Reports the position a snapping RecyclerView comes to rest on. Each time scrolling goes idle, it
 * asks the SnapHelper for the snapped view and maps that view to a position. It calls
 * onItemClicked only when that position differs from the last one it reported.
 */
package app.animation

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the [listener] which item a snapping horizontal list settled on, once per new position.
 */
class PagerScrollListener(
    private val snapHelper: SnapHelper,
    private val listener: Listener,
) : RecyclerView.OnScrollListener() {

    interface Listener {
        fun onItemClicked(index: Int)
    }

    /**
     * Starts at NO_POSITION, so the first valid settle is always reported.
     */
    private var lastPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(view)
        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
            lastPosition = position
            listener.onItemClicked(position)
        }
    }
}
