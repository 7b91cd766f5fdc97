/*
 * Shows billing rows in a RecyclerView as a ListAdapter, with BillingDiffCallback deciding which
 * rows changed between submitted lists. Each item's RowType picks one of three view types.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the item to that
 * holder along with the adapter's listener, money formatter and period provider. Header and detail
 * rows draw their content with Compose inside a ComposeView, while the other-subscription row
 * fills plain text views. User actions go back to the caller through BillingListener.
 */
package app.billing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bill.BillingDetailsList
import app.bill.ui.BillingItemCard
import com.cysarex.R
import com.cysarex.data.entity.ItemOpportunityBilling
import com.cysarex.data.entity.OpportunityBilling
import com.cysarex.data.entity.RowType
import app.binding.OpportunityDetailBillingBinding
import app.binding.OpportunityHeaderBillingBinding
import databinding.OpportunityOtherBillingBinding
import app.diff.BillingDiffCallback
import app.billing.MoneyFormatter
import app.period.PeriodProvider

class BillingAdapter(
    private var billingListener: BillingListener,
    private val currencyFormatter: MoneyFormatter,
    private val dateProvider: PeriodProvider
) : ListAdapter<ItemOpportunityBilling, RecyclerView.ViewHolder>(BillingDiffCallback()) {

    /**
     * Callbacks for user actions on billing rows. The other-subscription row calls
     * onOtherSubscriptionClicked itself, while the header and detail composables receive the whole
     * listener.
     */
    interface BillingListener {
        fun onManageSubscriptions()
        fun onAddPaymentMethod()
        fun onBillDetailsClicked(billing: OpportunityBilling)
        fun onOtherSubscriptionClicked()
        fun onBillCancelClicked(billing: OpportunityBilling)
        fun onBillEditClicked(billing: OpportunityBilling)
    }

    // 0 = header, 2 = other subscription, everything else is a detail row
    override fun getItemViewType(position: Int): Int = when (getItem(position).type) {
        RowType.HEADER -> 0
        RowType.OTHER -> 2
        else -> 1
    }

    /**
     * The view type values here must match getItemViewType: 0 gives a header holder, 1 a detail
     * holder, and any other value, such as 2 for RowType.OTHER, an other-subscription holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> HeaderViewHolder(OpportunityHeaderBillingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        1 -> ComposeViewHolder(OpportunityDetailBillingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> OtherSubscriptionViewHolder(OpportunityOtherBillingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Branches are tried in order. A header or other item is bound only by its own holder
        // class, and any item that reaches a ComposeViewHolder is bound as a detail row. A pairing
        // that fits no branch leaves the holder showing its previous content.
        when {
            item.type == RowType.HEADER && holder is HeaderViewHolder -> {
                holder.bind(item, billingListener, currencyFormatter, dateProvider)
            }

            item.type == RowType.OTHER && holder is OtherSubscriptionViewHolder -> {
                holder.bind(item, billingListener)
            }

            holder is ComposeViewHolder -> {
                holder.bind(item, billingListener, currencyFormatter)
            }
        }
    }

    class HeaderViewHolder(view: OpportunityHeaderBillingBinding) :
        RecyclerView.ViewHolder(view.root) {

        /**
         * Kept for the holder's lifetime; each bind calls setContent again, replacing the previous
         * composition so a recycled holder shows the new item.
         */
        private val composeView = view.composeView

        fun bind(itemBilling: ItemOpportunityBilling,
                 billingListener: BillingListener,
                 currencyFormatter: MoneyFormatter,
                 dateProvider: PeriodProvider) {
            composeView.setContent {
                BillingItemCard(
                    itemBilling = itemBilling,
                    currencyFormatter = currencyFormatter,
                    dateProvider = dateProvider,
                    billingListener = billingListener,
                )
            }
        }
    }

    class ComposeViewHolder(view: OpportunityDetailBillingBinding) :
        RecyclerView.ViewHolder(view.root) {

        private val composeView = view.composeView

        fun bind(itemBilling: ItemOpportunityBilling, billingListener: BillingListener, currencyFormatter: MoneyFormatter) {
            // Detail rows get no period provider, unlike the header card.
            composeView.setContent {
                BillingDetailsList(itemBilling,
                    billingListener = billingListener,
                    onCurrencyFormatter = currencyFormatter)
            }
        }
    }

    /**
     * ViewHolder for the "Other Subscription" row: shows its monthly price and
     * notifies the listener when the row is clicked.
     */
    class OtherSubscriptionViewHolder(view: OpportunityOtherBillingBinding) :
        RecyclerView.ViewHolder(view.root) {

        private val titleView = view.tvTitleDetail
        private val priceView = view.tvPriceDetail
        private val otherSubscriptionLayout = view.clOtherSubscription

        /**
         * Fills in the title and monthly price and forwards row clicks to the listener.
         */
        fun bind(itemBilling: ItemOpportunityBilling, billingListener: BillingListener) {
            // The context is needed to format the price string resource, which takes otherTotal as
            // its format argument.
            val ctx = itemView.rootView.context
            titleView.setText(R.string.opportunity_my_bills_other)
            priceView.text = ctx.getString(R.string.opportunity_my_bills_euro_month, itemBilling.otherTotal)
            // Setting the click listener on every bind replaces any listener left from an earlier
            // bind of this recycled view.
            otherSubscriptionLayout.setOnClickListener {
                billingListener.onOtherSubscriptionClicked()
            }
        }
    }

    companion object
}
