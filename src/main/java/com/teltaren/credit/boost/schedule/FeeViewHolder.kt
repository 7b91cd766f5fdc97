/*
 * Shows one fee row in the schedule list, writing a ScheduleFees item's managementFee and
 * optionFee into the label and value texts of an inflated row layout.
 */
package com.teltaren.credit.boost.schedule

import com.cysarex.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem
import com.teltaren.credit.boost.schedule.CreditScheduleViewModel.ScheduleItem.ScheduleFees
import app.ui.binding3.FourLabelRowBinding

class FeeViewHolder(itemView: View) : ItemViewHolder(itemView) {

    private val binding: FourLabelRowBinding = FourLabelRowBinding.bind(itemView)

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the view itself.
     */
    constructor(parent: ViewGroup) : this(
        itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.credit_boost_fee_row_item,
            parent, false
        )
    )

    override fun bind(entity: ScheduleItem) {
        // The cast holds because ScheduleAdapter sends only FEE-typed positions here.
        val feeItem = (entity as ScheduleFees)
        binding.labelText.setText(feeItem.managementFee)
        binding.valueText.setText(feeItem.optionFee)
    }
}
