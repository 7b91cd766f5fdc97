/*
 * Shows the separator row at the top of the schedule by inflating the icon_text layout; its bind
 * only checks the item type.
 */
package com.teltaren.credit.boost.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import credit.R
import app.ui.binding3.IconTextBinding

internal class HeaderViewHolder(itemView: View) :
    ItemViewHolder(itemView) {
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(
            R.layout.icon_text, parent, false
        )
    )

    private val binding = IconTextBinding.bind(itemView)

    /**
     * Any other item type makes the cast throw ClassCastException.
     */
    override fun bind(entity: CreditScheduleViewModel.ScheduleItem) {
        // The separator has no data to show; only its type is checked.
        entity as CreditScheduleViewModel.ScheduleItem.ScheduleSeparator
    }
}
