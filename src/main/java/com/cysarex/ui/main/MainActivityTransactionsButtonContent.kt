package com.cysarex.ui.main

import com.cysarex.cashback.activity.RewardsAllTransactionsActivity
import app.cashback.model.RewardsTab
import app.cashback.favorites.CagnotteBannerKt

internal class MainActivityTransactionsButtonContent(
    private val it: String?,
    private val activity: MainActivity
) : (a1.l_2, Int) -> Unit {
    /**
     * The amount is shown with a euro sign appended; a null value still yields "null€" here,
     * unlike the banner text.
     */
    private fun openTransactions(activity: MainActivity, it: String?) {
        activity.startActivity(
            RewardsAllTransactionsActivity.Companion.createIntent(
                activity,
                "${it}€",
                "tier screen",
                RewardsTab.VALIDATED,
            )
        )
    }

    fun drawTransactionsButton(composer: a1.l_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.N()
        } else {
            // A null amount is shown as an empty string in the banner.
            CagnotteBannerKt.showCagnotteBanner(it ?: "", {
                openTransactions(activity, it)
            }, null, composer, 0, 4)
        }
    }

    override fun invoke(composer: a1.l_2, changed: Int) = drawTransactionsButton(composer, changed)
}
