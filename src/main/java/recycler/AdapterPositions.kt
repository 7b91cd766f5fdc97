package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Redraws the row at [position]; a negative position counts from the end, so -1 is the last row.
 * A position outside the list is ignored.
 */
fun RecyclerView.Adapter<*>.notifyItemChangedAt(position: Int) {
    val at = if (position < 0) itemCount + position else position
    if (at in 0 until itemCount) {
        notifyItemChanged(at)
    }
}
