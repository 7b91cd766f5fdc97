/*
 * Renders simulation items as summary cards in a RecyclerView. ListAdapter holds the list and uses
 * the diff callback to decide which rows change. onCreateViewHolder inflates one card binding per
 * holder, and onBindViewHolder passes the item at that position to the holder's bind. Each bind
 * writes a primary label and a formatted value, plus a secondary pair only when the item has one.
 */
package app.credit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.StringResources
import app.ui.binding3.SummaryCardBinding
import com.teltaren.credit.line.manage.simulation.CLSimulateViewModel
import com.teltaren.credit.line.manage.simulation.CLSimulateViewModel.SimulationDetail.ValueType

class SimulationAdapter: ListAdapter<CLSimulateViewModel.SimulationItem, SimulationAdapter.SimulationViewHolder>(SimulationDiffCallback()) {

	override fun onBindViewHolder(holder: SimulationViewHolder, position: Int) {
		// currentList is the list last committed through submitList, so the position indexes the
		// same data the diff was computed on.
		val itemSummary = currentList[position]
		holder.bind(itemSummary)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimulationViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val binding = SummaryCardBinding.inflate(inflater, parent, false)
		return SimulationViewHolder(binding)
	}

	class SimulationViewHolder(view: SummaryCardBinding): RecyclerView.ViewHolder(view.root) {
		private val titleView: AppCompatTextView = view.amountText
		private val titleDataView: TextView = view.titleText
		private val subtitleView: TextView = view.subtitleText
		private val subtitleDataView: TextView = view.footerText
		private val subtitleContainer: ConstraintLayout = view.bodyLayout

		fun bind(itemSummary: CLSimulateViewModel.SimulationItem) {
			val context = itemView.rootView.context
			val primary = itemSummary.primary

			// The icon goes on the start side only, and the zeros clear the other three sides. An
			// iconRes of 0 leaves the row with no icon.
			titleView.setCompoundDrawablesWithIntrinsicBounds(itemSummary.iconRes, 0, 0, 0)
			titleView.text = context.getString(primary.labelRes, primary.labelArg)

			// This when is an expression, so it must cover every ValueType. EURO and PERCENT pass
			// the raw value into a format string, and DATE shows it unchanged. A new ValueType
			// will not compile until it is handled here and in the secondary branch.
			titleDataView.text = when(primary.valueType) {
				ValueType.EURO -> context.getString(StringResources.euroAmountFormat, primary.value)
				ValueType.PERCENT -> context.getString(StringResources.percentFormat, primary.value)
				ValueType.DATE -> primary.value
			}

			// Visibility is set before the let so a recycled row hides the subtitle when the new
			// item has none; the container holds the secondary label and value, so their old text
			// is left in place but not shown.
			subtitleContainer.visibility = if (itemSummary.secondary != null) View.VISIBLE else View.GONE

			itemSummary.secondary?.let { secondary ->
				subtitleView.setText(secondary.labelRes)
				subtitleDataView.text = when(secondary.valueType) {
					ValueType.EURO -> context.getString(StringResources.euroAmountFormat, secondary.value)
					ValueType.PERCENT -> context.getString(StringResources.percentFormat, secondary.value)
					ValueType.DATE -> secondary.value
				}
			}
		}
	}
}
