/*
 * Declares, in a nested listener interface, the callbacks that rows raise for opening a
 * transaction or account, swiping, selecting and extra options; the outer interface adds no
 * members.
 */
package com.cysarex.ui.transactionlist

import android.content.Context
import app.transactions.Transaction
import com.cysarex.ui.optionsheet.ExtraOption

/** The transaction list's row events, as its view model receives them. */
interface TransactionAdapter {

    interface Listener {
        fun onTransactionClicked(transactionId: Long)

        fun onAccountClicked(context: Context, id: Long)

        fun onSwipeReset()

        fun onSwipeMark(transactionId: Long, isMarked: Boolean)

        fun onTransactionSelected(transaction: Transaction, isSelected: Boolean)

        fun onExtraOptionSelected(extraOption: ExtraOption)
    }
}
