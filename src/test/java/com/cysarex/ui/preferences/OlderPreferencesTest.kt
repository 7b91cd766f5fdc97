package com.cysarex.ui.preferences

import android.content.Context
import android.widget.CheckBox
import com.cysarex.R
import com.cysarex.SignedInApp
import com.cysarex.ui.preferences.alerts.PreferenceDailyNotificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OlderPreferencesTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The older version's settings: the daily-push entry opens the daily notification screen, which shows the stored choices. */
    @Test
    fun dailyPushEntryOpensTheStoredChoices() {
        val app = SignedInApp.start()
        app.getSharedPreferences("CysarexPrefs", Context.MODE_PRIVATE).edit()
            .putBoolean("email_daily_balance", true).putBoolean("balance_in_push", false).commit()
        val settings = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        settings.findViewById<android.view.View>(R.id.field_dailypush)!!.performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(PreferenceDailyNotificationActivity::class.java.name, next?.component?.className)
        val daily = Robolectric.buildActivity(PreferenceDailyNotificationActivity::class.java, next).setup().get()
        assertTrue(daily.findViewById<CheckBox>(R.id.alerts_daily_mail_check)!!.isChecked)
        assertFalse(daily.findViewById<CheckBox>(R.id.alerts_daily_mail_show_balance_check)!!.isChecked)
    }
}
