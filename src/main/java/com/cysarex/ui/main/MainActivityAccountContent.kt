package com.cysarex.ui.main

import com.cysarex.data.entity.AccountWithBank
import app.home.ScaNotifySheetKt

internal class MainActivityAccountContent(
    private val it: AccountWithBank,
    private val activity: MainActivity
) : (a1.l_2, Int) -> Unit {
    /**
     * Starts the account sync with the "home" source before tracking the app-to-app event.
     */
    private fun openAccount(activity: MainActivity, it: AccountWithBank) {
        MainActivity.getAccountNavigator(activity).startAccountSync(
            it,
            "home"
        )
        val viewModel: MainViewModel = MainActivity.getViewModel(activity)
        viewModel.trackScaRequiredApp2AppWithNull()
    }

    /**
     * Only tracks the event; no screen is opened from this callback.
     */
    private fun openAccountSettings(activity: MainActivity) {
        val viewModel: MainViewModel = MainActivity.getViewModel(activity)
        viewModel.trackScaRequiredApp2App()
    }

    fun drawAccountContent(composer: a1.l_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.N()
        } else {
            ScaNotifySheetKt.ScaNotifySheet(
                it,
                {
                    openAccount(activity, it)
                },
                null,
                {
                    openAccountSettings(activity)
                },
                composer,
                AccountWithBank.`$stable`,
                4
            )
        }
    }

    override fun invoke(composer: a1.l_2, changed: Int) = drawAccountContent(composer, changed)
}
