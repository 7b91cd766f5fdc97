/*
 * Binds each opportunity in sectionData to an inflated card holder, which reports clicks to the
 * listener given at construction. New data arrives only through submit.
 */
package com.cysarex.ui.coach.opportunity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysarex.R
import com.cysarex.data.entity.OpportunityWithLottie

/**
 * The horizontal pager of opportunity cards in the opportunity store.
 */
class CategoryView(
    private val listener: OpportunityCardHolder.OpportunityListener,
) : RecyclerView.Adapter<OpportunityCardHolder>() {

    /** The opportunities shown, as last submitted. */
    var sectionData: List<OpportunityWithLottie> = emptyList()
        private set

    fun submit(opportunities: List<OpportunityWithLottie>) {
        sectionData = opportunities
        // Every submit redraws all cards with no diffing, even when only one opportunity changed.
        notifyDataSetChanged()
    }

    /**
     * An index outside sectionData throws, as List.get does.
     */
    fun getItem(index: Int): OpportunityWithLottie = sectionData[index]

    override fun getItemCount(): Int = sectionData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpportunityCardHolder =
        OpportunityCardHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_opportunity_card, parent, false),
            listener
        )

    override fun onBindViewHolder(holder: OpportunityCardHolder, position: Int) {
        holder.bind(sectionData[position])
    }
}
