/*
 * Displays a list of ScheduleItem rows, with each kind mapped to its own holder. getItemViewType
 * turns an item into a ViewType index, onCreateViewHolder turns that index back into a holder, and
 * onBindViewHolder passes the item to that holder's bind.
 */
package com.teltaren.credit.boost.schedule

import android.view.ViewGroup
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleFees
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleFooter
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleSeparator
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleStep
import app.ui.base.BaseRecyclerAdapter

class ScheduleAdapter : BaseRecyclerAdapter<ItemViewHolder>() {

    private var items: List<ScheduleItem> = emptyList()

    enum class ViewType {
        HEADER,
        STEP,
        FEE,
        FOOTER;

        // Indexes are ordinals, so reordering the enum renumbers them. Both mapping methods read
        // the same enum, so they stay in step.
        val index: Int = ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            ViewType.HEADER.index -> HeaderViewHolder(parent)
            ViewType.STEP.index -> ScheduleRowViewHolder(parent)
            ViewType.FEE.index -> FeeViewHolder(parent)
            ViewType.FOOTER.index -> FooterViewHolder(parent)
            else -> throw NoSuchElementException("$viewType doesn't match with any type")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // There is no else branch, so these branches must cover every ScheduleItem subtype.
        // ScheduleSeparator matches by equality rather than by type.
        return when (items[position]) {
            ScheduleSeparator -> ViewType.HEADER.index
            is ScheduleStep -> ViewType.STEP.index
            is ScheduleFees -> ViewType.FEE.index
            is ScheduleFooter -> ViewType.FOOTER.index
        }
    }

    fun submitItems(value: List<ScheduleItem>) {
        // Items count as the same when their ids match. The old list is handed over before the
        // field is replaced.
        notifyChanges(items, value) { oldItem, newItem -> oldItem.id == newItem.id }
        items = value
    }
}
