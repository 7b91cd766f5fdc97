/*
 * Shows a RecyclerView as a fixed set of header rows followed by subscription rows. The
 * constructor registers the total header first. It then adds the optimisation banner header unless
 * the stored flag says it was closed. Data rows are shifted by headerCount(). setItems replaces
 * the list through a DiffUtil pass, and setHeaderTotal fills the first row separately.
 * onCreateViewHolder picks a holder subclass by view type, and that holder's bind receives the
 * matching entity.
 */
package com.cysarex.ui.analysis.recurring

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R
import com.cysarex.ui.analysis.recurring.RecurringViewHolder.HeaderHolder
import com.cysarex.ui.analysis.recurring.RecurringViewHolder.ItemHolder
import com.cysarex.ui.analysis.recurring.RecurringViewHolder.OptimisationHolder
import com.cysarex.ui.analysis.recurring.RecurringViewHolder.TotalHolder
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionHeader
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionHeaderTotal
import com.cysarex.ui.analysis.recurring.SubscriptionListItem.SubscriptionItem
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import java.util.NoSuchElementException

internal class RecurringAdapter(
    preferences: EncryptedPreferences,
    private val listenerItem: ItemHolder.ItemListener,
    private val listenerOptimisation: OptimisationHolder.OptimisationListener
) : BaseRecyclerAdapter<RecurringViewHolder>() {

    /**
     * Holds data rows only, without headers, so adapter position p maps to items[p -
     * headerCount()] for data rows.
     */
    private var items: List<SubscriptionListItem> = emptyList()
    /**
     * Bound into the total header row; while it is null, that row is left unbound.
     */
    private var headerTotal: SubscriptionHeaderTotal? = null

    enum class ViewType {
        HEADER_TOTAL_SUBSCRIPTION,
        HEADER_OPTIMISATION,
        HEADER_SUBSCRIPTION,
        ITEM_SUBSCRIPTION;

        /**
         * View types are the enum ordinals. Reordering the constants changes the ints, but
         * creation and lookup both read this property, so they stay consistent.
         */
        val viewType get() = ordinal
    }

    init {
        // Added first, so the total header sits at position 0, which setHeaderTotal relies on.
        addHeader(ViewType.HEADER_TOTAL_SUBSCRIPTION.viewType)
        if (!preferences.getBoolean(Entry.HAS_CLOSED_TR_OPTIMISATION_HEADER, false)) addHeader(ViewType.HEADER_OPTIMISATION.viewType)
    }

    override fun onBindViewHolder(holder: RecurringViewHolder, position: Int) {
        // While no data is set, nothing is bound, including the total and banner headers.
        if(items.isEmpty()) return

        // Header holders get their own data or none, and any other holder binds a data row; e.g.
        // with headerCount() returning 2, position 3 binds items[1].
        when (holder) {
            is TotalHolder -> {
                headerTotal?.let { holder.bind(it) }
                return
            }
            is OptimisationHolder -> return
            else -> holder.bind(items[position - headerCount()])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecurringViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // An unknown view type throws NoSuchElementException instead of returning a holder.
        return when (viewType) {
            ViewType.ITEM_SUBSCRIPTION.viewType -> createItemHolder(inflater, parent)
            ViewType.HEADER_SUBSCRIPTION.viewType -> createHeaderHolder(inflater, parent)
            ViewType.HEADER_TOTAL_SUBSCRIPTION.viewType -> createTotalHolder(inflater, parent)
            ViewType.HEADER_OPTIMISATION.viewType -> createOptimisationHolder(inflater, parent)
            else -> throw NoSuchElementException("$viewType doesn't match with any type")
        }
    }

    private fun createOptimisationHolder(inflater: LayoutInflater, parent: ViewGroup): RecurringViewHolder {
        val view = inflater.inflate(R.layout.recurring_header_optimisation,parent, false)
        return OptimisationHolder(view, listenerOptimisation)
    }

    private fun createTotalHolder(inflater: LayoutInflater, parent: ViewGroup): RecurringViewHolder {
        val view = inflater.inflate(R.layout.recurring_header_total, parent, false)
        return TotalHolder(view)
    }

    private fun createHeaderHolder(inflater: LayoutInflater, parent: ViewGroup): RecurringViewHolder {
        val view = inflater.inflate(R.layout.recurring_header, parent, false)
        return HeaderHolder(view)
    }

    private fun createItemHolder(inflater: LayoutInflater, parent: ViewGroup): RecurringViewHolder {
        val view = inflater.inflate(R.layout.recurring_item, parent, false)
        return ItemHolder(view, listenerItem)
    }

    internal fun addOptimisationHeader() {
        updateHeader(ViewType.HEADER_OPTIMISATION.viewType)
    }

    internal fun removeBanner() {
        removeHeader(ViewType.HEADER_OPTIMISATION.viewType)
    }

    override fun dataItemCount(): Int = items.size

    /**
     * Here position indexes items directly, with no header offset, and the when covers every
     * sealed item type.
     */
    override fun dataItemViewType(position: Int): Int {
        return when(items[position]) {
            is SubscriptionHeaderTotal -> ViewType.HEADER_TOTAL_SUBSCRIPTION.viewType
            is SubscriptionHeader -> ViewType.HEADER_SUBSCRIPTION.viewType
            is SubscriptionItem -> ViewType.ITEM_SUBSCRIPTION.viewType
        }
    }

    internal fun setItems(value: List<SubscriptionListItem>) {
        // The diff runs before items is reassigned, so inside DiffCallback items is still the old
        // list and newItems the new one; swapping these lines would diff the new list against
        // itself.
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(DiffCallback(value))
        this.items = value

        diffResult.dispatchUpdatesTo(this)
    }

    internal fun setHeaderTotal(headerTotal: SubscriptionHeaderTotal) {
        this.headerTotal = headerTotal
        // Position 0 is the total header added first in init.
        notifyItemChanged(0)
    }

    /**
     * Both lists are padded by the same header count so positions match adapter positions, and
     * data comparisons subtract offset to index the lists.
     */
    inner class DiffCallback(
        private val newItems: List<SubscriptionListItem>
    ) : DiffUtil.Callback() {
        private val offset = headerCount()

        /**
         * Rows are the same when ids match; e.g. with offset 1, old position 3 and new position 5
         * compare items[2].id with newItems[4].id.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            compare(oldItemPosition, newItemPosition, ::compareSubscriptionId)

        /**
         * Contents match only when the entities are equal, so a row with the same id but new data
         * is reported as changed.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            compare(oldItemPosition, newItemPosition, ::compareSubscription)

        private fun compareSubscription(oldItemPosition: Int, newItemPosition: Int): Boolean =
            items[oldItemPosition - offset] == newItems[newItemPosition - offset]

        private fun compareSubscriptionId(oldItemPosition: Int, newItemPosition: Int): Boolean =
            items[oldItemPosition - offset].id == newItems[newItemPosition - offset].id

        // Two headers always match, a header never matches an item
        private fun compare(oldItemPosition: Int, newItemPosition: Int, function: (Int,Int) -> Boolean): Boolean =
            if (isHeader(oldItemPosition) && isHeader(newItemPosition)) true
            else if (!isHeader(oldItemPosition) && !isHeader(newItemPosition)) function(oldItemPosition, newItemPosition)
            else false

        override fun getOldListSize(): Int = items.size + offset

        override fun getNewListSize(): Int = newItems.size + offset
    }

    companion object
}
