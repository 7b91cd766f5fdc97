package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.cysarex.data.entity.ItemOpportunityBilling

/**
 * Rows of the bills list: each row type appears once, so the type identifies the row; a change in
 * its billings rebinds it.
 */
class BillingDiffCallback : DiffUtil.ItemCallback<ItemOpportunityBilling>() {

    override fun areItemsTheSame(oldItem: ItemOpportunityBilling, newItem: ItemOpportunityBilling): Boolean =
        oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: ItemOpportunityBilling, newItem: ItemOpportunityBilling): Boolean =
        oldItem == newItem
}
