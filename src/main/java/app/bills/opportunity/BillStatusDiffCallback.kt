package app.bills.opportunity

import androidx.recyclerview.widget.DiffUtil
import com.cysarex.data.entity.OptimizationFeedbackReason

/** Feedback reasons are enum constants: a row is the same item, with the same content, when the reason is. */
class BillStatusDiffCallback : DiffUtil.ItemCallback<OptimizationFeedbackReason>() {
    override fun areItemsTheSame(oldItem: OptimizationFeedbackReason, newItem: OptimizationFeedbackReason): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: OptimizationFeedbackReason, newItem: OptimizationFeedbackReason): Boolean =
        oldItem == newItem
}
