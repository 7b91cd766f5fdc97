package com.cysarex.tools.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of dots for a paged RecyclerView: one dot per item, the selected one opaque. Beyond
 * [MAX_DOTS] items only a window of dots around the selected page is shown.
 */
class OverflowPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var itemCount = 0
    private var selected = 0

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.recyclerView = recyclerView
        recyclerView.adapter?.registerAdapterDataObserver(dataObserver)
        refresh()
    }

    fun attachRecyclerView(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)

    /** Reads the item count again from the attached adapter and redraws the dots. */
    fun refresh() {
        itemCount = recyclerView?.adapter?.itemCount ?: 0
        if (selected >= itemCount) selected = maxOf(0, itemCount - 1)
        draw()
    }

    fun onPageSelected(position: Int) {
        selected = position
        draw()
    }

    private fun draw() {
        val count = minOf(itemCount, MAX_DOTS)
        while (childCount < count) addView(newDot())
        while (childCount > count) removeViewAt(childCount - 1)
        val first = (selected - count / 2).coerceIn(0, maxOf(0, itemCount - count))
        for (i in 0 until count) {
            getChildAt(i).alpha = if (first + i == selected) 1f else 0.3f
        }
    }

    private fun newDot(): View {
        val size = (DOT_DP * resources.displayMetrics.density).toInt()
        return View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(currentTextColor)
            }
            layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
        }
    }

    private val currentTextColor: Int
        get() = 0xFF14142B.toInt()

    private companion object {
        const val MAX_DOTS = 9
        const val DOT_DP = 6
    }
}
