/*
 * Shows a list of OpportunityBilling entries in a RecyclerView, one row per bill with its name and
 * amount. Callers pass lists to ListAdapter's submitList, which diffs them with
 * EntityDiffCallback. onCreateViewHolder inflates a row binding, and onBindViewHolder fills it
 * from getItem.
 */
package app.bills

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.OpportunityOtherSubscriptionBinding
import app.diff.EntityDiffCallback
import com.cysarex.R
import com.cysarex.data.entity.OpportunityBilling

class BillsAdapter : ListAdapter<OpportunityBilling, BillsAdapter.BillViewHolder>(
    EntityDiffCallback()
) {

    /**
     * Keeps the TextViews taken from the binding, so binding a row needs no fresh view lookups.
     */
    class BillViewHolder(view: OpportunityOtherSubscriptionBinding) :
        RecyclerView.ViewHolder(view.root) {
        private val item: ConstraintLayout = view.layout
        val subscription: TextView = view.tvSubscription
        val price: TextView = view.tvPrice

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = OpportunityOtherSubscriptionBinding.inflate(inflater, parent, false)
        return BillViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {
        val item = getItem(position)
        holder.subscription.text = item.name
        // The amount is formatted by the string resource, so the currency text lives in resources.
        holder.price.text = holder.itemView.context.getString(R.string.opportunity_my_bills_euro, item.amount)
    }

}
