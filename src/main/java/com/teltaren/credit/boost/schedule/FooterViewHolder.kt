/*
 * Shows the total row of a schedule, writing a ScheduleFooter's totalAmount and colouring the row
 * container with its backgroundColor.
 */
package com.teltaren.credit.boost.schedule

import com.cysarex.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleFooter
import app.ui.binding3.PairTextBinding

class FooterViewHolder(itemView: View) : ItemViewHolder(itemView) {

    private val binding = PairTextBinding.bind(itemView)

    constructor(parent: ViewGroup) : this(
        itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.credit_boost_footer_item,
            parent, false
        )
    )

    override fun bind(entity: ScheduleItem) {
        // Only FOOTER positions reach this holder, so the cast matches what ScheduleAdapter maps.
        val footerItem = entity as ScheduleFooter
        binding.firstText.setText(footerItem.totalAmount)
        // backgroundColor is a color resource id, resolved to an actual color against the item
        // view's context.
        binding.container.setBackgroundColor(
            ContextCompat.getColor(itemView.context, footerItem.backgroundColor)
        )
    }
}
