/*
 * Adapts a list of PreferenceEditData into account rows and one footer row, choosing the holder
 * class from each item's subtype. Assigning items diffs the new list against the current one and
 * dispatches only the resulting changes. Assigning editMode rebinds every row, and that flag
 * reaches EditAccountViewHolder.bind as its hidden argument. The listeners given to the
 * constructor are handed to each holder as it is created, so the holders report clicks and drags
 * straight to the caller.
 */
package com.cysarex.ui.preferences.items.accounts

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.billing.MoneyFormatter
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R

class EditAccountsAdapter(
    private val currencyFormatter: MoneyFormatter,
    private val accountListener: EditAccountViewHolder.AccountItemListener,
    private val footerListener: EditAccountsFooterViewHolder.AccountFooterListener
) : BaseRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Every row is notified as changed, so each visible row is bound again with the new flag.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    var items: List<PreferenceEditData> = emptyList()
        set(newItems) {
            // Both callbacks compare items with equals, so an item whose data changed counts as a
            // removal plus an insertion rather than an in-place change.
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize() = items.size

                override fun getNewListSize() = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition] == newItems[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition] == newItems[newItemPosition]
            }

            // The true argument makes DiffUtil also detect moved items.
            val diffResult = DiffUtil.calculateDiff(diffCallback, true)

            // The field is assigned only after calculateDiff has run, because the callback reads
            // the old list through items. Assigning it earlier would compare the new list with
            // itself.
            field = newItems
            diffResult.dispatchUpdatesTo(this)
        }

    /** Only account rows take part in ordering; the footer row stays where it is. */
    fun isLockedPosition(position: Int): Boolean = items.getOrNull(position) !is PreferenceEditData.DetailAccount

    fun refreshFooter() {
        // The footer is expected to be the last row, so only that position is rebound.
        notifyItemChanged(itemCount - 1)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is EditAccountViewHolder) {
            // The casts hold because getContentItemViewType maps each subtype to the view type
            // that created this holder.
            viewHolder.bind(items[position] as PreferenceEditData.DetailAccount, editMode)
        }
        if (viewHolder is EditAccountsFooterViewHolder) {
            viewHolder.bind(items[position] as PreferenceEditData.PreferenceAccount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_ACCOUNT -> {
                val view = inflate(parent, R.layout.edit_accounts_list_item)
                EditAccountViewHolder(view, currencyFormatter, accountListener)
            }
            ITEM_FOOTER -> {
                val view = inflate(parent, R.layout.edit_accounts_footer)
                EditAccountsFooterViewHolder(view, footerListener)
            }
            else -> throw IllegalArgumentException("viewType $viewType is unknown")
        }
    }

    override fun getContentItemCount() = items.size

    /**
     * The two subtypes map one to one onto ITEM_ACCOUNT and ITEM_FOOTER.
     */
    override fun getContentItemViewType(position: Int) = when (items[position]) {
        is PreferenceEditData.DetailAccount -> ITEM_ACCOUNT
        is PreferenceEditData.PreferenceAccount -> ITEM_FOOTER
    }

    companion object {
        private const val ITEM_ACCOUNT = 1
        private const val ITEM_FOOTER = 2
    }
}
