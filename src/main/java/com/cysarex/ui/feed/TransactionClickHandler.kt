/*
 * Opens the transaction details screen for a tapped transaction row.
 */
package com.cysarex.ui.feed

import app.transactions.Transaction
import com.cysarex.ui.transactiondetail.TransactionDetailsActivity

internal class TransactionClickHandler(
    private val feedFragment: FeedFragment
) : (Transaction) -> Unit {

    override fun invoke(transaction: Transaction) {
        // Only transaction.id goes into the intent, not the Transaction object. requireContext
        // throws if the fragment is detached when the tap arrives.
        val intent = TransactionDetailsActivity.createIntent(
            feedFragment.requireContext(),
            transaction.id
        )
        feedFragment.startActivity(intent)
    }
}
