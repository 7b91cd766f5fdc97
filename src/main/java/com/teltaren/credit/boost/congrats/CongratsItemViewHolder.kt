/*
 * Fills one icon row from a StepVM, using only the text and resource ids the step carries, so its
 * look is decided where the step is built. A paid step shows an icon in place of its amount; an
 * unpaid one shows the styled amount label.
 */
package com.teltaren.credit.boost.congrats

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.res.LayoutRes
import app.ui.binding3.IconRowBinding
import app.util.fromHtml2
import com.teltaren.credit.boost.congrats.CongratsViewModel.Step
import com.teltaren.credit.boost.congrats.CongratsViewModel.Step.StepVM

/**
 * Item view holder of a [Step.StepVM]
 */
internal class CongratsItemViewHolder(itemView: View) : StepViewHolder(itemView) {

    //region Members
    private val binding = IconRowBinding.bind(itemView)
    //endregion

    //region Publics
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context)
            .inflate(LayoutRes.paymentStepItem, parent, false)
    )

    /**
     * Only StepVM items are expected here; any other Step makes the cast throw.
     */
    override fun bind(step: Step) {
        step as StepVM
        with(binding) {
            detailText.setText(step.title)

            // The subtitle is a format string resource that takes the step's date as its argument,
            // and the formatted result is then parsed as HTML.
            valueText.text = itemView.context
                .getString(step.subtitle, step.date)
                .fromHtml2()

            labelText.text = step.amount
            // The label and the icon are shown one at a time: an unpaid step shows the amount and
            // a paid step shows the icon.
            labelText.isVisible = !step.isPayed
            icon.isVisible = step.isPayed

            labelText.apply {
                // The text appearance is applied before the colour so that step.amountColor wins
                // over any colour the style sets.
                setTextAppearance(step.amountStyle)
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        step.amountColor
                    )
                )
            }

            // The background is tinted rather than replaced, so the row keeps its drawable's shape
            // and only changes colour per step.
            root.backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        step.backgroundColor
                    )
                )
        }
    }
    //endregion
}
