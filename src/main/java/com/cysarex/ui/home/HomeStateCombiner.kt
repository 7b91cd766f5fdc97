/*
 * Fans one snapshot of environment, accounts and good deals out to the home view model's flows and
 * UI state, then runs its refresh steps in a fixed order.
 */
package com.cysarex.ui.home

import com.cysarex.data.entity.AccountWithBank
import com.cysarex.data.entity.GoodDeal
import app.environment.UserEnvironment

class HomeStateCombiner(private val viewModel: HomeViewModel) {

    suspend fun combine(
        environment: UserEnvironment,
        accounts: List<AccountWithBank>,
        goodDeals: List<GoodDeal>
    ) {
        viewModel.getAccountsFlow().emit(accounts)
        viewModel.getAlerts().emit(goodDeals)

        // True only when some account has its bank enabled and the user is premium; an empty list
        // gives false.
        viewModel.isSetupVisible().emit(
            accounts.any { it.isBankEnabled() } &&
                    viewModel.getPremiumAccountHelper().isPremium()
        )

        // Copying keeps the other UI state fields; the pro flag holds only for the PROFESSIONAL
        // environment.
        viewModel.uiState.emit(
            viewModel.uiState.value.copy(
                hasAccountPro = accounts.any { it.isCustomized() },
                isCheckedAccountPro = environment == UserEnvironment.PROFESSIONAL
            )
        )

        // Editing stays possible only while every account can update itself
        if (viewModel.isEditable().value && accounts.isNotEmpty()) {
            viewModel.isEditable().emit(!accounts.any { !it.isAutoUpdatable() })
        }

        viewModel.sendAlerts(goodDeals)
        viewModel.refreshGoodDeals()
        viewModel.refreshAccounts()
        viewModel.clearStaleAlerts()
        viewModel.refreshFakeAccounts()
    }
}
