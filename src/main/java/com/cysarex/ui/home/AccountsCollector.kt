/*
 * Pushes each emitted list of accounts with banks into the view model's allAccountsFlow, then asks
 * the view model to refresh its fake accounts.
 */
package com.cysarex.ui.home

import com.cysarex.data.entity.AccountWithBank
import kotlinx.coroutines.flow.FlowCollector

class AccountsCollector(private val viewModel: HomeViewModel) :
    FlowCollector<List<AccountWithBank>> {

    override suspend fun emit(value: List<AccountWithBank>) {
        refreshItems(value)
    }

    private suspend fun refreshItems(accounts: List<AccountWithBank>) {
        viewModel.allAccountsFlow.emit(accounts)
        viewModel.refreshFakeAccounts()
    }
}
