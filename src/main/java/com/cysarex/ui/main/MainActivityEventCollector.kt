/*
 * Maps each MainViewModel.DataSyncState from a flow to one navigation action on the activity. Most
 * states open a screen through a MainActivity helper or startActivity. The collect-cashback state
 * instead goes through the activity's result launcher, so a result comes back to the activity. The
 * offer-wall and tier-screen states also set a view-model flag to false right after opening their
 * screen. None does nothing.
 */
package com.cysarex.ui.main

import kotlinx.coroutines.flow.FlowCollector
import android.content.Intent
import com.cysarex.cashback.activity.CashbackCollectActivity
import com.cysarex.ui.tierscreen.TierScreenActivity

internal class MainActivityEventCollector(
    private val activity: MainActivity
) : FlowCollector<MainViewModel.DataSyncState> {
    override suspend fun emit(value: MainViewModel.DataSyncState) = handleEvent(value)

    suspend fun handleEvent(dataSyncState: MainViewModel.DataSyncState) {
        // Each branch handles one state and passes that state's payload (id, offerwall, step,
        // creditStatus or accountWithBank) to the matching helper or intent builder.
        when (dataSyncState) {
            is MainViewModel.DataSyncState.CguDataSync -> MainActivity.openCgu(activity)
            is MainViewModel.DataSyncState.CashbackOptinDataSync -> activity.startActivity(
                MainActivity.getAccountLinkNavigator(
                    activity
                ).createIntent(activity, "home")
            )
            is MainViewModel.DataSyncState.LoveFunnelDataSync -> MainActivity.openLoveFunnel(activity)
            is MainViewModel.DataSyncState.MissedCashbackDataSync -> MainActivity.openMissedCashback(
                activity, dataSyncState.id
            )
            is MainViewModel.DataSyncState.CollectCashbackScreenDataSync -> {
                // The tracking info for this screen comes from the activity rather than from the
                // state.
                val intent: Intent =
                    CashbackCollectActivity.Companion.createIntent(
                        activity, MainActivity.getCashbackTrackingInfo(activity)
                    )
                // This screen is launched through the result launcher, not startActivity, so its
                // result is delivered back to the activity.
                MainActivity.getResultLauncher(activity).launch(intent)
            }
            is MainViewModel.DataSyncState.OfferWalDataSync -> {
                MainActivity.openOfferWall(activity, dataSyncState.offerwall)
                // The flag is cleared only after openOfferWall has been called.
                MainActivity.getViewModel(activity).setOfferWallFlag(false)
            }
            is MainViewModel.DataSyncState.OnBoardingDataSync -> {
                activity.startActivity(
                    MainActivity.getCashbackEntry(activity).buildIntent(
                        activity,
                        true,
                        dataSyncState.step,
                    )
                )
            }
            is MainViewModel.DataSyncState.TierScreenDataSync -> {
                activity.startActivity(
                    TierScreenActivity.Companion.createIntent(
                        activity
                    )
                )
                // This mirrors the offer-wall branch: the screen is started first, and then the
                // credit loan flag is set to false.
                MainActivity.getViewModel(activity).setCreditLoanFlag(false)
            }
            is MainViewModel.DataSyncState.EligibilityCreditDataSync -> MainActivity.openCreditStatus(
                activity,
                dataSyncState.creditStatus
            )
            is MainViewModel.DataSyncState.AlertAccountNotConnectedDataSync -> MainActivity.openAccountNotConnected(
                activity,
                dataSyncState.accountWithBank
            )
            is MainViewModel.DataSyncState.None -> Unit
        }
    }
}
