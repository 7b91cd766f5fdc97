/*
 * Holds one AccountWithBank and the activity, and renders ScaNotifySheet for that account in
 * Content. The sheet's first callback starts an account sync and then records a tracking call. Its
 * dismiss callback only records a different tracking call.
 */
package com.cysarex.ui.main

import com.cysarex.data.entity.AccountWithBank
import androidx.compose.runtime.Composable
import app.home.ScaNotifySheet

internal class MainActivityAccountContent(
    private val it: AccountWithBank,
    private val activity: MainActivity
) {
    /**
     * The parameters shadow the constructor fields of the same names. The sync is started with
     * "home" before the tracking call is made.
     */
    private fun openAccount(activity: MainActivity, it: AccountWithBank) {
        MainActivity.getAccountNavigator(activity).startAccountSync(
            it,
            "home"
        )
        val viewModel: MainViewModel = MainActivity.getViewModel(activity)
        viewModel.trackScaRequiredApp2AppWithNull()
    }

    private fun openAccountSettings(activity: MainActivity) {
        val viewModel: MainViewModel = MainActivity.getViewModel(activity)
        viewModel.trackScaRequiredApp2App()
    }

    @Composable
    fun Content() {
        ScaNotifySheet(
            it,
            {
                openAccount(activity, it)
            },
            onDismiss = {
                openAccountSettings(activity)
            }
        )
    }
}
