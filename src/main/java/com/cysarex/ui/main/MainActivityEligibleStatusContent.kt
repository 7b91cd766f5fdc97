package com.cysarex.ui.main

import android.content.Intent
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import app.bill.components.DiscoverySheetKt
import credit.Credit

internal class MainActivityEligibleStatusContent(
    private val eligibleStatus: Credit.Status.Eligible,
    private val activity: MainActivity
) : (a1.l_2, Int) -> Unit {
    /**
     * Tracking runs before the destination is chosen, so every tap is counted.
     */
    private fun openEligibleFlow(activity: MainActivity, eligibleStatus: Credit.Status.Eligible) {
        MainActivity.getViewModel(activity).trackEligibleLoanRequired()
        activity.apply {
            val intent: Intent = when {
                // Loans alone, with neither CL nor CDP, open the web page; CDP without CL opens
                // the collect screen; every other mix opens the main cashback screen.
                eligibleStatus.isLoans && !eligibleStatus.isCl && !eligibleStatus.isCdp -> BkWebViewActivity.Companion.createIntent(
                    activity,
                    activity.getString(R.string.loan_flo_eligible_modal_url)
                )
                eligibleStatus.isCdp && !eligibleStatus.isCl -> MainActivity.getCashbackNavigator(activity).createCollectIntent(
                    activity, TrackingInfo(
                        funnel = "tier_screen_onboarding"
                    )
                )
                else -> MainActivity.getCashbackNavigator(activity).createIntent(
                    activity, TrackingInfo(
                        funnel = "tier_screen_onboarding"
                    )
                )
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Only tracks the shown event; nothing else happens on close.
     */
    private fun closeEligibleFlow(activity: MainActivity) {
        MainActivity.getViewModel(activity).trackEligibleLoanShown()
    }

    fun drawEligibleContent(composer: a1.l_2, changed: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.N()
        } else {
            DiscoverySheetKt.showDiscoverySheet(
                eligibleStatus,
                {
                    openEligibleFlow(activity, eligibleStatus)
                },
                {
                    closeEligibleFlow(activity)
                },
                null,
                composer,
                Credit.Status.Eligible.`$stable`,
                8
            )
        }
    }

    override fun invoke(composer: a1.l_2, changed: Int) = drawEligibleContent(composer, changed)
}
