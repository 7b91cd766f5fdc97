/*
 * Pushes each loaded list of balance history entries into the view model's goals flow, then asks
 * it to refresh saved deals, in that order.
 */
package com.cysarex.ui.home

import com.cysarex.data.entity.BalanceHistoryEntry
import kotlinx.coroutines.flow.FlowCollector

class TransactionsCollector(private val viewModel: HomeViewModel) :
    FlowCollector<List<BalanceHistoryEntry>> {

    override suspend fun emit(value: List<BalanceHistoryEntry>) {
        onTransactionsLoaded(value)
    }

    private suspend fun onTransactionsLoaded(transactions: List<BalanceHistoryEntry>) {
        viewModel.getGoalsFlow().emit(transactions)
        viewModel.refreshSavedDeals()
    }
}
