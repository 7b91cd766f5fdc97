/*
 * Feeds a RecyclerView with one row per Item plus an optional footer row. setItems diffs the new
 * list against the current one and dispatches only the changes, while setShowFooter stores a flag
 * that every content row receives at bind time and then rebinds them all. Content rows get
 * PreferenceItemViewHolder with the item listener, and the footer gets FooterViewHolder with the
 * footer listener.
 */
package com.cysarex.ui.preferences.items

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.itemlist.Item
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R

class PreferenceBankAccountListAdapter(
    private val itemHolderListener: PreferenceItemViewHolder.PreferenceItemListener,
    private val footerHolderListener: FooterViewHolder.FooterListener
) : BaseRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced whole by setItems, never mutated, so the diff always compares two separate lists.
     */
    private var items = emptyList<Item>()
    private var showFooter = false

    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
        if (showFooter) {
            removeExtraView(FOOTER_TYPE)
        } else if (!hasExtraView(FOOTER_TYPE)) {
            addExtraView(FOOTER_TYPE, 0)
        }
        // Rebinds every content row so each bind call receives the new showFooter value.
        notifyItemRangeChanged(0, items.size)
    }

    fun setItems(value: List<Item>) {
        // The true argument turns on move detection, so a reordered list is dispatched as moves
        // rather than removes plus inserts.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return items.size
            }

            override fun getNewListSize(): Int {
                return value.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows keep their identity through the id, so an edited item animates as a change
                // in place.
                return items[oldItemPosition].id == value[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return items[oldItemPosition] == value[newItemPosition]
            }

        }, true)

        // Assigned after the diff is computed, which still needs the old list, but before
        // dispatch, so rebinds that the dispatch triggers read the new list.
        items = value
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Every content row shares DEFAULT_TYPE, and FOOTER_TYPE appears only as the extra view's key
     * in setShowFooter.
     */
    override fun getContentItemViewType(position: Int): Int {
        return DEFAULT_TYPE
    }

    /**
     * Counts content rows only and leaves the footer out.
     */
    override fun getContentItemCount(): Int {
        return items.size
    }

    /** Only content rows move; the footer row stays where it is. */
    fun isPositionMovable(position: Int): Boolean = position in items.indices

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FOOTER_TYPE -> {
                val viewHolder =
                    FooterViewHolder(
                        inflate(
                            parent,
                            R.layout.preference_bankaccount_footer
                        ),
                        footerHolderListener
                    )
                viewHolder
            }

            DEFAULT_TYPE -> {
                PreferenceItemViewHolder(
                    inflate(
                        parent,
                        R.layout.viewholder_preference_item
                    ),
                    itemHolderListener
                )
            }

            else -> {
                // An unknown type fails at once instead of returning an unusable holder.
                throw IllegalArgumentException("Missing viewType: $viewType")
            }
        }
    }

    /**
     * Position indexes items directly, so content rows sit at 0 until items.size. The footer needs
     * no binding because its click is wired in its constructor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PreferenceItemViewHolder -> {
                holder.bind(items[position], showFooter)
            }
        }
    }

    companion object {

        private const val DEFAULT_TYPE = 0
        private const val FOOTER_TYPE = 1

    }
}
