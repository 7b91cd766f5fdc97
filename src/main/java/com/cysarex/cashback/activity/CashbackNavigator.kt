package com.cysarex.cashback.activity

import android.content.Context
import android.content.Intent
import app.navigation4.BottomNavSection
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.main.MainActivity

/**
 * Builds the intents into the cashback entry screens: the opt-in screen (from the screen named by
 * from), the main cashback screen (the purchases tab) and the collect screen.
 */
class CashbackNavigator {

    fun createIntent(context: Context, from: String): Intent =
        CashbackOptinScreenActivity.createIntent(context, from)

    fun createIntent(context: Context, trackingInfo: TrackingInfo?): Intent =
        MainActivity.newFeatureIntent(context, BottomNavSection.PURCHASES, trackingInfo)

    fun createCollectIntent(context: Context, trackingInfo: TrackingInfo?): Intent =
        CashbackCollectActivity.createIntent(context, trackingInfo)
}
