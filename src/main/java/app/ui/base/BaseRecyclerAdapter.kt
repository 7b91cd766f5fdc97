package app.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter base of the app's lists: tells the list what changed between an old and a new list of
 * items, so rows animate instead of the whole list being redrawn.
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * View types of the extra rows (a footer, a button row, ...) shown after the content rows, in
     * the order of their index.
     */
    private val extraViewTypes = mutableListOf<Int>()

    /** The number of content rows; the extra rows come after them. */
    open fun getContentItemCount(): Int = 0

    /** The view type of the content row at [position]. */
    open fun getContentItemViewType(position: Int): Int = 0

    override fun getItemCount(): Int = getContentItemCount() + extraViewTypes.size

    override fun getItemViewType(position: Int): Int {
        val extra = position - getContentItemCount()
        return if (extra in extraViewTypes.indices) extraViewTypes[extra] else getContentItemViewType(position)
    }

    /** Adds an extra row of [viewType] at [index] among the extra rows. */
    protected fun addExtraView(viewType: Int, index: Int) {
        val at = index.coerceIn(0, extraViewTypes.size)
        extraViewTypes.add(at, viewType)
        notifyItemInserted(getContentItemCount() + at)
    }

    protected fun removeExtraView(viewType: Int) {
        val at = extraViewTypes.indexOf(viewType)
        if (at >= 0) {
            extraViewTypes.removeAt(at)
            notifyItemRemoved(getContentItemCount() + at)
        }
    }

    protected fun hasExtraView(viewType: Int): Boolean = extraViewTypes.contains(viewType)

    protected fun inflate(parent: ViewGroup, @LayoutRes layout: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)

    /**
     * Dispatches the changes from [old] to [new] to this adapter. [same] says whether two items
     * stand for the same entry; entries that are the same but not equal are reported as changed.
     * Call it before the adapter's own list is replaced.
     */
    protected fun <T> notifyChanges(old: List<T>, new: List<T>, same: (T, T) -> Boolean) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                same(old[oldItemPosition], new[newItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == new[newItemPosition]
        }).dispatchUpdatesTo(this)
    }
}
