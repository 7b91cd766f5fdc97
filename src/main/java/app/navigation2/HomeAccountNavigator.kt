/*
 * Implements AccountNavigator by delegating: opening an account goes to the injected
 * HomeNavigator, while the bank list intent comes straight from
 * HighlightedBankListActivity.newIntent with the caller's arguments unchanged.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import com.cysarex.addbank.highlighted.HighlightedBankListActivity
import com.cysarex.data.entity.AccountWithBank
import com.cysarex.ui.home.HomeNavigator

class HomeAccountNavigator(
    private val homeRouter: HomeNavigator,
) : AccountNavigator {

    override fun openAccount(
        account: AccountWithBank,
        context: Context
    ) {
        // The argument order flips here because HomeNavigator takes the context first.
        homeRouter.openAccount(context, account)
    }

    override fun createHighlightedBankListIntent(
        context: Context,
        enableUseSampleFlow: Boolean,
        from: String,
    ): Intent {
        return HighlightedBankListActivity.newIntent(context, enableUseSampleFlow, from)
    }
}
