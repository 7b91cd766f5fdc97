/*
 * Reacts to each BankLinkState. Updated passes its account to the activity's update handler, and
 * Failed calls the failure handler. ScaResult opens SCAResultActivity with the status, bank name
 * and connection id. Any other state is consumed with no action.
 */
package com.cysarex.ui.main

import com.cysarex.ui.addingbankaccount.SCAResultActivity
import app.banner.BankLinkState

internal class MainActivityScaResultCollector(
    private val activity: MainActivity
) : hw.h_2<BankLinkState> {
    override suspend fun emit(value: BankLinkState) = handleBankLinkState(value)

    suspend fun handleBankLinkState(bankLinkState: BankLinkState) {
        when (bankLinkState) {
            is BankLinkState.Updated -> {
                MainActivity.onBankLinkUpdated(activity, bankLinkState.accountWithBank)
            }
            is BankLinkState.Failed -> {
                MainActivity.onBankLinkFailed(activity)
            }
            is BankLinkState.ScaResult -> {
                // The screen is started with startActivity, so no result comes back through this
                // collector.
                activity.startActivity(
                    SCAResultActivity.Companion.createIntent(
                        activity,
                        bankLinkState.status,
                        bankLinkState.bankName,
                        bankLinkState.connectionId
                    )
                )
            }
            else -> {
                Unit
            }
        }
    }
}
