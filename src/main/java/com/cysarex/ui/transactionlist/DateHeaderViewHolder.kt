/*
 * Binds a day header row of the transaction list. bind casts the item to a Header and stores it,
 * then fills the date label and the optional future balance from it. The helpers read the stored
 * header, so they only work after bind has set it.
 */
package com.cysarex.ui.transactionlist

import android.content.Context
import android.view.View
import android.widget.TextView
import app.binding.FutureBalanceBinding
import com.cysarex.R

class DateHeaderViewHolder(private val view: View) : TransactionListAdapter.BaseHolder(view) {

    private lateinit var transactionByDateView: TransactionListAdapter.TransactionView.Header
    private val binding: FutureBalanceBinding = FutureBalanceBinding.bind(view)

    private fun bindFutureBalance() {
        if (transactionByDateView.isFuture) {
            futureBalanceText.text = transactionByDateView.futureBalance
            futureBalanceText.visibility = View.VISIBLE
        } else {
            futureBalanceText.visibility = View.GONE
        }
    }

    private val dateText: TextView
        get() = binding.dateText

    /**
     * Relative labels take priority over the formatted date and are checked in the order tomorrow,
     * today, yesterday. Any other day is formatted with the header's own pattern and its first
     * letter capitalized.
     */
    private fun formatDate(context: Context): String =
        if (transactionByDateView.date.isTomorrow) {
            context.getString(R.string.tomorrow)
        } else if (transactionByDateView.date.isNow) {
            context.getString(R.string.today)
        } else if (transactionByDateView.date.isYesterday) {
            context.getString(R.string.yesterday)
        } else {
            transactionByDateView.date.toString(transactionByDateView.dateFormat).capitalize()
        }

    private val futureBalanceText: TextView
        get() = binding.futureBalanceText

    override fun bind(
        transactionView: TransactionListAdapter.TransactionView,
        showYearHeader: Boolean,
        showCurrencyHeader: Boolean,
        fade: Boolean,
        showFutureBalance: Boolean
    ) {
        view.setTag(R.id.TAG_SECTION, true)
        // Any item that is not a Header fails this cast with a ClassCastException.
        transactionByDateView = transactionView as TransactionListAdapter.TransactionView.Header
        dateText.text = formatDate(view.context)
        bindFutureBalance()
    }
}
