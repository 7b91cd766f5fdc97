/*
 * Pushes qualifying budget and amount pairs to the view model's balance state, then refreshes
 * accounts.
 */
package com.cysarex.ui.home

import budget.Budget
import kotlinx.coroutines.flow.FlowCollector
import money.Amount

class SelectionCollector(private val viewModel: HomeViewModel) :
    FlowCollector<Pair<Budget?, Amount>> {

    override suspend fun emit(value: Pair<Budget?, Amount>) {
        onSelectionChanged(value)
    }

    /**
     * A null budget yields a null size, which never equals 1, so it is dropped; so is
     * Amount.ZERO_NULL.
     */
    private suspend fun onSelectionChanged(selection: Pair<Budget?, Amount>) {
        // Only forwarded for a budget bound to exactly one account
        if (selection.first?.accountsIds?.size == 1 &&
            selection.second != Amount.ZERO_NULL
        ) {
            viewModel.getBalanceState().emit(selection)
            viewModel.refreshAccounts()
        }
    }
}
