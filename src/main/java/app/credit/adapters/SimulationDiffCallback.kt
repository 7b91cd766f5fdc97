package app.credit.adapters

import androidx.recyclerview.widget.DiffUtil
import com.teltaren.credit.line.manage.simulation.CLSimulateViewModel

/**
 * A simulation row is identified by its label; a changed value counts as a content change.
 */
class SimulationDiffCallback : DiffUtil.ItemCallback<CLSimulateViewModel.SimulationItem>() {

    override fun areItemsTheSame(
        oldItem: CLSimulateViewModel.SimulationItem,
        newItem: CLSimulateViewModel.SimulationItem
    ): Boolean = oldItem.primary.labelRes == newItem.primary.labelRes

    override fun areContentsTheSame(
        oldItem: CLSimulateViewModel.SimulationItem,
        newItem: CLSimulateViewModel.SimulationItem
    ): Boolean = oldItem == newItem
}
