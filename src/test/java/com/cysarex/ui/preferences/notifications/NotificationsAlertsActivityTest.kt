package com.cysarex.ui.preferences.notifications

import com.cysarex.SignedInApp
import com.cysarex.AppHost
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cysarex.R
import com.cysarex.ui.preferences.alerts.transaction.AlertTransactionActivity
import com.cysarex.ui.preferences.dalrotia.main.DalroTiaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsAlertsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun open(): NotificationsAlertsActivity {
        AppHost.start()
        val intent = NotificationsAlertsActivity.createIntent(ApplicationProvider.getApplicationContext(), "home")
        return Robolectric.buildActivity(NotificationsAlertsActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun alertRowsOpenTheirSettingsWithTheSource() {
        val activity = open()
        for ((row, screen) in listOf(R.id.clAlertTransaction to AlertTransactionActivity::class.java,
                R.id.clDalroTia to DalroTiaActivity::class.java)) {
            activity.requireViewById<View>(row).performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertEquals("home", next.getStringExtra("EXTRA_SOURCE"))
        }
    }
}
