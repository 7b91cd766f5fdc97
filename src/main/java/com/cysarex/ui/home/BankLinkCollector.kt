/*
 * Maps each bank link state to the refresh indicator, which is on only for InProgressState, then
 * refreshes the title on every emission.
 */
package com.cysarex.ui.home

import app.banner.BankLinkState
import kotlinx.coroutines.flow.FlowCollector

class BankLinkCollector(private val viewModel: HomeViewModel) :
    FlowCollector<BankLinkState> {

    override suspend fun emit(value: BankLinkState) {
        onSyncResult(value)
    }

    private fun onSyncResult(result: BankLinkState) {
        viewModel.setRefreshing(result is BankLinkState.InProgressState)
        viewModel.refreshTitle()
    }
}
