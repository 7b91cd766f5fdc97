/*
 * Binds a ScheduleStep to the triple_text layout: title, subtitle, formatted amount and background
 * color, with a different amount style for rows whose rendered title starts with "1".
 */
package com.teltaren.credit.boost.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import credit.R
import app.ui.binding3.TripleTextBinding

internal class ScheduleRowViewHolder(itemView: View) :
    ItemViewHolder(itemView) {
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(
            R.layout.triple_text, parent, false
        )
    )

    private val binding = TripleTextBinding.bind(itemView)

    override fun bind(entity: CreditScheduleViewModel.ScheduleItem) {
        // The cast throws ClassCastException for any item other than a ScheduleStep.
        val step = entity as CreditScheduleViewModel.ScheduleItem.ScheduleStep
        binding.thirdText.setText(step.titleRes)
        // A non-null date is passed as a format argument to the subtitle string; with no date the
        // subtitle is used as it is.
        binding.secondText.text = if (step.date == null) {
            itemView.context.getString(step.subTitleRes)
        } else {
            itemView.context.getString(step.subTitleRes, step.date)
        }
        binding.firstText.text = step.amount
        binding.container.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                step.backgroundColor
            )
        )
        // Rows whose title starts with "1" get a different amount style.
        if (binding.thirdText.text.startsWith("1")) {
            // The title must already be set above before this check reads it, and both branches
            // set a style so that a rebound view never keeps the style from an earlier row.
            binding.firstText.setTextAppearance(R.style.ScheduleAmountFirst)
        } else {
            binding.firstText.setTextAppearance(R.style.ScheduleAmount)
        }
    }
}
