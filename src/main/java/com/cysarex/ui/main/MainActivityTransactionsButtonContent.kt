/*
 * Shows the cagnotte banner with the given amount text. A tap opens the rewards transactions
 * screen on the VALIDATED tab, with "tier screen" passed as the source.
 */
package com.cysarex.ui.main

import com.cysarex.cashback.activity.RewardsAllTransactionsActivity
import app.cashback.model.RewardsTab
import androidx.compose.runtime.Composable
import app.cashback.favorites.showCagnotteBanner

internal class MainActivityTransactionsButtonContent(
    private val it: String?,
    private val activity: MainActivity
) {
    private fun openTransactions(activity: MainActivity, it: String?) {
        // The amount gets a € suffix, so "12,50" is passed as "12,50€".
        activity.startActivity(
            RewardsAllTransactionsActivity.buildIntent(
                activity,
                "${it}€",
                "tier screen",
                RewardsTab.VALIDATED,
            )
        )
    }

    @Composable
    fun Content() {
        // A null amount becomes an empty label for the banner.
        showCagnotteBanner(it ?: "", {
            openTransactions(activity, it)
        })
    }
}
