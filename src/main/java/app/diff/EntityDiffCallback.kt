package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.cysarex.data.entity.OpportunityBilling

class EntityDiffCallback : DiffUtil.ItemCallback<OpportunityBilling>() {

    /**
     * Items count as the same row when their id matches, even if other fields changed.
     */
    override fun areItemsTheSame(oldItem: OpportunityBilling, newItem: OpportunityBilling): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses the entity's equals, so any differing field makes DiffUtil rebind the row.
     */
    override fun areContentsTheSame(oldItem: OpportunityBilling, newItem: OpportunityBilling): Boolean {
        return oldItem == newItem
    }
}
