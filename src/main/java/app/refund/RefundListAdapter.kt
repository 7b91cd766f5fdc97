package app.refund

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.billing.MoneyFormatter
import app.binding.ItemTransactionBinding
import app.transactions.Transaction
import app.ui.base.BaseRecyclerAdapter
import com.cysarex.R
import com.teltaren.android.designsystem.CategoryIcon

/**
 * Shows up to four refund transactions, optionally ending with a row that displays a preformatted
 * amount instead of a transaction. updateRefunds replaces the data and rebinds everything, then
 * onBindViewHolder decides per position whether a holder shows a refund or the amount row. Clicks
 * on any row go to the optional listener.
 */
class RefundListAdapter(
    val currencyFormatter: MoneyFormatter
) : BaseRecyclerAdapter<RefundListAdapter.RefundViewHolder>() {
    companion object {
        /**
         * This cap counts the amount row too, so at most three refunds appear when it is shown.
         */
        private const val MAX_ITEMS = 4
    }

    private val refunds: MutableList<Transaction> = arrayListOf()

    /**
     * Read at click time, so a listener set after binding still receives clicks, and clicks are
     * ignored while it is null.
     */
    var listener: TransactionClickListener? = null
    private var amount = ""
    private var showAmountRow = false

    // Every position has its own view type, so a holder is never reused for another row
    override fun getItemViewType(position: Int) = position

    /**
     * For example, five refunds with the amount row give min(6, 4) = 4 items: refunds at positions
     * 0 to 2 and the amount at 3; without the row, the first four refunds show.
     */
    override fun getItemCount() = if (showAmountRow) {
        (refunds.size + 1).coerceAtMost(MAX_ITEMS)
    } else {
        refunds.size.coerceAtMost(MAX_ITEMS)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefundViewHolder {
        return RefundViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_transaction_refund,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RefundViewHolder, position: Int) {
        // With no refunds, nothing is bound, even when the amount row is enabled and itemCount is
        // 1.
        if (refunds.isEmpty()) {
            return
        }
        // With the amount row enabled, the last position shows the amount instead of a refund
        when (position >= itemCount - 1 && showAmountRow) {
            true -> {
                if (position == itemCount - 1) {
                    holder.bindAmountRow(amount)
                }
            }

            else -> {
                holder.bind(refunds[position])
            }
        }
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list
     * don't show until the next call; amount is displayed as given.
     */
    fun updateRefunds(refundTransactions: List<Transaction>, amount: String, show: Boolean) {
        this.amount = amount
        this.showAmountRow = show
        refunds.clear()
        refunds.addAll(refundTransactions)
        notifyDataSetChanged()
    }

    inner class RefundViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val binding = ItemTransactionBinding.bind(view)

        /**
         * Restores every view that bindAmountRow hides, since a holder for the same position can
         * show the amount row before an update and a refund after it.
         */
        fun bind(transaction: Transaction) {
            itemView.isVisible = true
            binding.icon.isInvisible = false
            binding.title.isInvisible = false
            binding.subtitle.isGone = false
            binding.amountReallyPaid.isVisible = false
            binding.icon.setIconWithParent(
                transaction.hasCustomCategory,
                transaction.categoryId,
                transaction.categoryCustomIcon,
                transaction.categoryCustomColor,
                transaction.parentCategoryId
            )
            itemView.setOnClickListener {
                listener?.onTransactionClick(transaction.id)
            }
            binding.title.text = transaction.description
            binding.subtitle.text = transaction.detail
            binding.amount.text = currencyFormatter.format(transaction.amount)
            // Marks the amount view selected only for positive amounts, so selector-based styling
            // in the layout can tell them apart.
            binding.amount.isSelected = transaction.amount.isPositive()
        }

        fun bindAmountRow(amount: String) {
            itemView.isVisible = showAmountRow
            if (!showAmountRow) {
                return
            }
            // The amount row reports a click with transaction id 0.
            itemView.setOnClickListener {
                listener?.onTransactionClick(0L)
            }
            binding.icon.isInvisible = true
            binding.title.isInvisible = true
            binding.subtitle.isGone = true
            binding.amount.text = amount
            binding.amountReallyPaid.isVisible = true
        }
    }

    fun interface TransactionClickListener {
        fun onTransactionClick(transactionId: Long)
    }
}
