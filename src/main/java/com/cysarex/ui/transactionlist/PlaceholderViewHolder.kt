/*
 * Row holder that adds nothing to the base list holder.
 */
package com.cysarex.ui.transactionlist

import android.view.View

class PlaceholderViewHolder(view: View) : TransactionListAdapter.BaseHolder(view)
