/*
 * Builds the launch intents for the merchant detail and rewards transactions screens, and fills in
 * their tracking and navigation extras.
 */
package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import com.cysarex.cashback.merchantdetail.MerchantDetailActivity
import com.cysarex.data.cashback.local.CashbackMerchant
import com.cysarex.data.repository.tracking.TrackingInfo
import app.cashback.model.RewardsTab

class CashbackIntents {

    /**
     * Only the merchant's type is read, as a string. A null merchant or type leaves type null. The
     * caller's origin is forwarded as the result argument.
     */
    fun createMerchantDetailIntent(
        context: Context,
        intentOrigin: String? = null,
        merchantId: String,
        merchant: CashbackMerchant? = null,
        origin: String? = null
    ): Intent {
        // The intent origin is wrapped in a TrackingInfo before it is handed to the detail screen.
        return MerchantDetailActivity.buildIntent(
            context,
            TrackingInfo(intentOrigin),
            merchantId,
            type = merchant?.type?.toString(),
            result = origin
        )
    }

    fun createRewardsTransactionsIntent(
        context: Context,
        intentOrigin: String?,
        from: String,
        initialTab: RewardsTab?
    ): Intent {
        // With SINGLE_TOP and CLEAR_TOP, if the transactions screen is already in the task, the
        // screens above it are cleared and the existing instance receives this intent instead of a
        // new copy stacking on top.
        return RewardsAllTransactionsActivity.buildIntent(
            context,
            from = from,
            defaultTab = initialTab
        ).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP) }
    }

}
