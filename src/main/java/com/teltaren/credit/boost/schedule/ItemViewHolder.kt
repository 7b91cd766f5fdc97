/*
 * Sealed base holder whose bind lets ScheduleAdapter fill any schedule row without knowing its
 * concrete holder.
 */
package com.teltaren.credit.boost.schedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem

sealed class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: ScheduleItem)
}
