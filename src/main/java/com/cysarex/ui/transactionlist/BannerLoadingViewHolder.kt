/*
 * Binds a loading row in the transaction list: each bind ignores the given item and flags, shows
 * the green loading dot and marks the root view as a section through TAG_SECTION.
 */
package com.cysarex.ui.transactionlist

import android.view.View
import android.widget.ImageView
import app.binding.LoadingViewBinding
import com.cysarex.R
import app.views.setVectorDrawable

class BannerLoadingViewHolder(private val view: View) : TransactionListAdapter.BaseHolder(view) {

    private val binding: LoadingViewBinding = LoadingViewBinding.bind(view)
    private val loadingView: ImageView = binding.loadingView

    override fun bind(
        transactionView: TransactionListAdapter.TransactionView,
        showYearHeader: Boolean,
        showCurrencyHeader: Boolean,
        fade: Boolean,
        showFutureBalance: Boolean
    ) {
        loadingView.setVectorDrawable(R.drawable.loading_dot_green)
        view.setTag(R.id.TAG_SECTION, true)
    }
}
