/*
 * Renders a discovery sheet for an eligible credit status and reacts to its two callbacks. The
 * first records a tracking event and then starts one of three screens, chosen from the eligibility
 * flags. The second only records that the sheet was shown.
 */
package com.cysarex.ui.main

import android.content.Intent
import com.cysarex.R
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.webview.webview.BkWebViewActivity
import androidx.compose.runtime.Composable
import app.bill.components.showDiscoverySheet
import credit.Credit

internal class MainActivityEligibleStatusContent(
    private val eligibleStatus: Credit.Eligibility.Eligible,
    private val activity: MainActivity
) {
    private fun openEligibleFlow(activity: MainActivity, eligibleStatus: Credit.Eligibility.Eligible) {
        MainActivity.getViewModel(activity).trackEligibleLoanRequired()
        activity.apply {
            // The branches are tried in order. With loans set and neither cl nor cdp set, the loan
            // web page opens. With cdp set and cl not set, the cashback collect screen opens.
            // Anything else, including any case with cl set, opens the cashback screen. Example:
            // loans=true, cdp=true and cl=false fail the first test and take the second branch.
            val intent: Intent = when {
                eligibleStatus.loans && !eligibleStatus.cl && !eligibleStatus.cdp -> BkWebViewActivity.Companion.createIntent(
                    activity,
                    activity.getString(R.string.loan_flo_eligible_modal_url)
                )
                eligibleStatus.cdp && !eligibleStatus.cl -> MainActivity.getCashbackNavigator(activity).createCollectIntent(
                    activity, TrackingInfo(
                        from = "tier_screen_onboarding"
                    )
                )
                else -> MainActivity.getCashbackNavigator(activity).createIntent(
                    activity, TrackingInfo(
                        from = "tier_screen_onboarding"
                    )
                )
            }
            // Tracking runs at the top of the method, so it is recorded before the screen is
            // started.
            activity.startActivity(intent)
        }
    }

    private fun closeEligibleFlow(activity: MainActivity) {
        MainActivity.getViewModel(activity).trackEligibleLoanShown()
    }

    @Composable
    fun Content() {
        showDiscoverySheet(
            eligibleStatus,
            {
                openEligibleFlow(activity, eligibleStatus)
            },
            {
                closeEligibleFlow(activity)
            }
        )
    }
}
