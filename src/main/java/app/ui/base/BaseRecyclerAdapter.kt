package app.ui.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter base of the app's lists: tells the list what changed between an old and a new list of
 * items, so rows animate instead of the whole list being redrawn.
 */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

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
