/*
 * Shows feedback reasons in a RecyclerView, with one row per reason holding a text label and an
 * icon picked for that reason, and passes a tapped reason to the StatusListener given to the
 * constructor. Rows come in through ListAdapter, which compares lists with BillStatusDiffCallback.
 * onCreateViewHolder inflates the row binding, BillStatusViewHolder keeps the text and icon views,
 * and onBindViewHolder fills them and wires the click.
 */
package app.bills.opportunity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.OpportunityBillingStatusBinding
import com.cysarex.R
import com.cysarex.data.entity.OptimizationFeedbackReason

class BillStatusAdapter(
    private var statusListener: StatusListener,
) : ListAdapter<OptimizationFeedbackReason, BillStatusAdapter.BillStatusViewHolder>(
    BillStatusDiffCallback()
) {

    /**
     * Forwards only the reason to the listener; the view argument is not passed on.
     */
    private fun notifyStatusSelected(status: OptimizationFeedbackReason, view: View?) {
        statusListener.onStatusSelected(status)
    }

    override fun onBindViewHolder(holder: BillStatusViewHolder, position: Int) {
        // The row's data comes from ListAdapter's currentList, so it is whatever list was last
        // submitted.
        val status = currentList[position]
        val context = holder.itemView.context
        with(holder) {
            // Each reason gets its own string, while INTERESTED and ALREADY_DONE share the same
            // icon.
            when (status) {
                OptimizationFeedbackReason.INTERESTED -> {
                    statusText.text = context.getString(R.string.opportunity_my_bills_bottom_sheet_interested)
                    iconView.setImageResource(R.drawable.ic_already_done)
                }
                OptimizationFeedbackReason.ALREADY_DONE -> {
                    statusText.text = context.getString(R.string.opportunity_my_bills_bottom_sheet_already_done)
                    iconView.setImageResource(R.drawable.ic_already_done)
                }
                OptimizationFeedbackReason.NOT_INTERESTED -> {
                    statusText.text = context.getString(R.string.opportunity_my_bills_bottom_sheet_not_interested)
                    iconView.setImageResource(R.drawable.ic_not_interested)
                }
                OptimizationFeedbackReason.OTHER -> {
                    statusText.text = context.getString(R.string.opportunity_my_bills_bottom_sheet_other)
                    iconView.setImageResource(R.drawable.ic_other)
                }
            }

            // The listener is set again on every bind because holders are recycled, so each click
            // reports the reason for the row's current position. Only the text view takes taps,
            // not the whole row.
            statusText.setOnClickListener {
                notifyStatusSelected(status, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BillStatusViewHolder(
            OpportunityBillingStatusBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Holds references taken from the binding so that binding does not have to look the views up
     * again.
     */
    class BillStatusViewHolder(view: OpportunityBillingStatusBinding) : RecyclerView.ViewHolder(view.root) {
        private val itemLayout: ConstraintLayout = view.layout
        val statusText: TextView = view.tvStatus
        val iconView: ImageView = view.ivIcon
    }

    /**
     * Implemented by whoever owns the adapter to act on a chosen reason.
     */
    interface StatusListener {
        fun onStatusSelected(reason: OptimizationFeedbackReason)
    }
}
