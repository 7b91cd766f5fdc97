/*
 * Shows repayments as selectable cards. Each bind sets the title and wires a click that reports
 * the bound repayment to the listener given to the adapter. It also reflects the item's select and
 * enable flags through a check container, a foreground highlight, the card's enabled state and its
 * alpha. The adapter never changes these flags itself, so a row only changes when the caller
 * submits updated items.
 */
package app.credit.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.AttrRes
import app.ui.binding3.CardLayoutBinding
import repayment.Repayment

class SummaryAdapter(private var summaryListener: OnSummarySelectedListener): ListAdapter<Repayment, SummaryAdapter.SummaryViewHolder>(RepaymentDiffCallback()) {
    interface OnSummarySelectedListener {
        fun onSummarySelected(repayment: Repayment)
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        val itemSummary = currentList[position]
        holder.bind(itemSummary, summaryListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardLayoutBinding.inflate(inflater, parent, false)
        return SummaryViewHolder(binding)
    }

    class SummaryViewHolder(view: CardLayoutBinding): RecyclerView.ViewHolder(view.root) {
        private val cardView: CardView = view.cardView
        private val repaymentText: TextView = view.titleText
        private val checkContainer: ConstraintLayout = view.innerLayout

        fun bind(itemSummary: Repayment, listener: OnSummarySelectedListener) {
            val context = itemView.rootView.context
            repaymentText.setText(itemSummary.title)
            // The listener is set on every bind so a recycled row reports its new item, not the
            // one it showed before.
            cardView.setOnClickListener { listener.onSummarySelected(itemSummary) }

            if (itemSummary.isSelect)
                checkContainer.visibility = android.view.View.VISIBLE
            else
                checkContainer.visibility = android.view.View.GONE

            // A disabled card does not fire its click listener, and the 0.25 alpha dims the whole
            // row to match.
            cardView.isEnabled = itemSummary.isEnable
            itemView.alpha = if (itemSummary.isEnable) 1f else 0.25f

            // The foreground is cleared to null when the item is unselected, so a recycled row
            // loses an earlier highlight.
            cardView.foreground = if (itemSummary.isSelect) AppCompatResources.getDrawable(context, AttrRes.selectedCardForeground) else null
        }
    }
}
