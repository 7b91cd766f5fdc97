/*
 * Binds the error banner row. After the base bind, it shows the item's description and icon and
 * sends a click to the listener with the item's account id.
 */
package com.cysarex.ui.transactionlist

import android.view.View
import com.teltaren.android.designsystem.BkBannerCard
import com.cysarex.R
import app.util.bindView as bindViewHolderView

class TransactionBannerViewHolder(view: View, private val listener: TransactionListAdapter.TransactionListener?) :
    TransactionListAdapter.BaseHolder(view) {

    private val errorBanner: BkBannerCard by bindViewHolderView(R.id.error_banner)

    override fun bind(
        transactionView: TransactionListAdapter.TransactionView,
        showYearHeader: Boolean,
        showCurrencyHeader: Boolean,
        fade: Boolean,
        showFutureBalance: Boolean
    ) {
        super.bind(transactionView, showYearHeader, showCurrencyHeader, fade, showFutureBalance)
        // The bare cast smart-casts transactionView for the lines below; any other item type
        // throws a ClassCastException.
        transactionView as TransactionListAdapter.TransactionView.ErrorBanner
        errorBanner.setDescription(transactionView.description)
        errorBanner.setIcon(transactionView.icon)
        // With no listener, a click does nothing.
        errorBanner.setOnClickListener { view ->
            listener?.onDetailRequested(view.context, transactionView.accountId)
        }
    }
}
