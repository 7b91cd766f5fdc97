package styles

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given drawable as a horizontal divider under every row of a vertical list except the
 * last one, and leaves room for it below each of those rows.
 */
class DealCounter(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) divider.intrinsicHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) !in 0 until last) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
