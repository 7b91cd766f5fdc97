package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import com.cysarex.data.repository.tracking.TrackingInfo

/**
 * Builds the intents into the cashback entry screens: the opt-in screen (from the screen named by
 * from), the main cashback screen and the collect screen.
 */
class CashbackNavigator {

    fun createIntent(context: Context, from: String): Intent =
        CashbackOptinScreenActivity.createIntent(context, from)

    fun createIntent(context: Context, trackingInfo: TrackingInfo?): Intent =
        Intent(context, CashbackActivity::class.java).apply {
            putExtra("extra:tracking", trackingInfo)
        }

    fun createCollectIntent(context: Context, trackingInfo: TrackingInfo?): Intent =
        CashbackCollectActivity.createIntent(context, trackingInfo)
}
