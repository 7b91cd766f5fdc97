package com.cysarex.ui.feed

import com.cysarex.data.entity.Account2
import feed.FeedData

/**
 * Passed as a plain (Account2) -> Unit callback; the feedData captured at construction is what gets
 * tracked, not anything derived from the clicked account.
 */
internal class AccountClickListener(
    private val fragment: FeedFragment,
    private val feedData: FeedData
) : (Account2) -> Unit {

    private fun openAccount(account: Account2) {
        // Stats are recorded before navigation so the tap is counted even if the new screen fails
        // to open.
        fragment.viewModel.trackFeedStats(feedData)
        fragment.startActivity(fragment.transactionListNavigator.accountTransactionsIntent(fragment.requireContext(), account))
    }

    override fun invoke(account: Account2) {
        openAccount(account)
    }
}
