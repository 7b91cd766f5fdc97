/*
 * Shows CongratsViewModel steps as RecyclerView rows. submitSteps hands the base class's
 * notifyChanges the old and new lists, matching items by id, then keeps the new list for counting
 * and binding. Every step is a StepVM, so there is one view type.
 */
package com.teltaren.credit.boost.congrats

import android.view.ViewGroup
import app.ui.base.BaseRecyclerAdapter
import java.util.NoSuchElementException

class CongratsAdapter : BaseRecyclerAdapter<StepViewHolder>() {

    enum class ViewType {
        STEP;

        /**
         * STEP's code is its ordinal 0, which getItemViewType returns and onCreateViewHolder
         * matches.
         */
        val code = ordinal
    }

    private var steps: List<CongratsViewModel.Step> = listOf()

    override fun getItemViewType(position: Int) = when (steps[position]) {
        is CongratsViewModel.Step.StepVM -> ViewType.STEP.code
    }

    override fun getItemCount() = steps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder = when (viewType) {
        ViewType.STEP.code -> CongratsItemViewHolder(parent)
        else -> throw NoSuchElementException("$viewType doesn't match with any type")
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        holder.bind(item = steps[position])
    }

    fun submitSteps(value: List<CongratsViewModel.Step>) {
        notifyChanges(
            old = steps,
            new = value,
            same = { oldItem, newItem -> oldItem.id == newItem.id }
        )
        // The stored list is replaced only after notifyChanges has received both the previous and
        // the new list.
        steps = value
    }
}
