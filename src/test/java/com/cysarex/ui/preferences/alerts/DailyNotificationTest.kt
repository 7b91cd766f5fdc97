package com.cysarex.ui.preferences.alerts

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.data.service.BankinService
import com.cysarex.ui.preferences.notifications.NotificationsAlertsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DailyNotificationTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Daily push settings: daily mail ticked on the daily notification screen (from the alerts screen) is saved on the server, and the box keeps it. */
    @Test
    fun tickedDailyMailIsSavedOnTheServer() {
        val app = SignedInApp.start()
        val alerts = SignedInApp.open(NotificationsAlertsActivity::class.java, NotificationsAlertsActivity.createIntent(app, "home"))
        shadowOf(Looper.getMainLooper()).idle()
        alerts.requireViewById<View>(R.id.clAlertDaily).performClick()
        val daily = SignedInApp.open(PreferenceDailyNotificationActivity::class.java, shadowOf(alerts).nextStartedActivity)
        daily.requireViewById<View>(R.id.alerts_daily_mail_container).performClick()
        // Robolectric runs no service by itself: the request service handles what the screen's request manager sent it
        // (the last request started; the app's start may have started others).
        val request = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == BankinService::class.java.name }
        Robolectric.buildService(BankinService::class.java, request).create().startCommand(0, 1)
        val prefs = app.getSharedPreferences("CysarexPrefs", Context.MODE_PRIVATE)
        assertTrue(SignedInApp.waitFor { prefs.getBoolean("email_daily_balance", false) })
        assertEquals(true, SignedInApp.server.state().olderSettings["daily_balance"])
        assertTrue(daily.requireViewById<CheckBox>(R.id.alerts_daily_mail_check).isChecked)
        Screen.shot(daily, "daily_notification")
    }
}
