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

    /** View types of the header rows shown before the content rows, in the order they were added. */
    private val headerViewTypes = mutableListOf<Int>()

    /** The number of data rows, for adapters with header rows. */
    open fun dataItemCount(): Int = 0

    /** The view type of the data row at [position], counted without the header rows. */
    open fun dataItemViewType(position: Int): Int = 0

    /** The number of content rows; the header rows come before them and the extra rows after. */
    open fun getContentItemCount(): Int = dataItemCount()

    /** The view type of the content row at [position], counted without the header rows. */
    open fun getContentItemViewType(position: Int): Int = dataItemViewType(position)

    override fun getItemCount(): Int = headerViewTypes.size + getContentItemCount() + extraViewTypes.size

    override fun getItemViewType(position: Int): Int {
        if (isHeader(position)) return headerViewTypes[position]
        val contentPosition = position - headerViewTypes.size
        val extra = contentPosition - getContentItemCount()
        return if (extra in extraViewTypes.indices) extraViewTypes[extra] else getContentItemViewType(contentPosition)
    }

    /** The number of header rows. */
    fun headerCount(): Int = headerViewTypes.size

    /** Whether the row at adapter [position] is a header row. */
    fun isHeader(position: Int): Boolean = position in headerViewTypes.indices

    /** Adds a header row of [viewType] after the existing header rows. */
    protected fun addHeader(viewType: Int) {
        headerViewTypes.add(viewType)
        notifyItemInserted(headerViewTypes.size - 1)
    }

    /** Redraws the header row of [viewType], or adds it when it is not shown. */
    protected fun updateHeader(viewType: Int) {
        val at = headerViewTypes.indexOf(viewType)
        if (at >= 0) notifyItemChanged(at) else addHeader(viewType)
    }

    /** Removes the header row of [viewType], if shown. */
    protected fun removeHeader(viewType: Int) {
        val at = headerViewTypes.indexOf(viewType)
        if (at >= 0) {
            headerViewTypes.removeAt(at)
            notifyItemRemoved(at)
        }
    }

    /** Adds an extra row of [viewType] at [index] among the extra rows. */
    protected fun addExtraView(viewType: Int, index: Int) {
        val at = index.coerceIn(0, extraViewTypes.size)
        extraViewTypes.add(at, viewType)
        notifyItemInserted(headerViewTypes.size + getContentItemCount() + at)
    }

    protected fun removeExtraView(viewType: Int) {
        val at = extraViewTypes.indexOf(viewType)
        if (at >= 0) {
            extraViewTypes.removeAt(at)
            notifyItemRemoved(headerViewTypes.size + getContentItemCount() + at)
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
