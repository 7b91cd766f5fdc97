package app.credit.adapters

import androidx.recyclerview.widget.DiffUtil
import repayment.Repayment

/**
 * A repayment option is identified by its value ("6x", "12x", ...); selection and availability
 * changes count as content changes.
 */
class RepaymentDiffCallback : DiffUtil.ItemCallback<Repayment>() {

    override fun areItemsTheSame(oldItem: Repayment, newItem: Repayment): Boolean =
        oldItem.value == newItem.value

    override fun areContentsTheSame(oldItem: Repayment, newItem: Repayment): Boolean =
        oldItem == newItem
}
