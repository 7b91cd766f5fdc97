/*
 * Robolectric test that follows the notification settings deep link from LauncherActivity through
 * MainActivity to NotificationsAlertsActivity. It checks that the balance-alert and
 * transaction-alert labels are entirely on screen. Tapping each label must start its settings
 * screen with EXTRA_SOURCE set to deeplink.
 */
package com.cysarex.ui.preferences.notifications

import com.cysarex.SignedInApp
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.preferences.alerts.transaction.AlertTransactionActivity
import com.cysarex.ui.preferences.dalrotia.main.DalroTiaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationsAlertsActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Opened by the alerts link, the screen lists its alert rows; a tap on a row's label opens that row's screen with the source. */
    @Test
    fun alertRowsOpenTheirSettingsWithTheSource() {
        SignedInApp.start()
        val launcher = SignedInApp.open(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("bankin://profile/notifications")))
        val main = SignedInApp.open(MainActivity::class.java, SignedInApp.next(launcher))
        // generateSequence reads started intents until none is left, and single requires exactly
        // one of them to target the alerts screen.
        val alerts = generateSequence { shadowOf(main).nextStartedActivity }.single { it.component?.className == NotificationsAlertsActivity::class.java.name }
        val activity = SignedInApp.open(NotificationsAlertsActivity::class.java, alerts)
        // The decor view's size as a rectangle in window coordinates, used below to check that
        // each label lies inside the window.
        val window = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        // Waits through Screen.settle until the label's text is on screen, and fails with that
        // text if it never appears.
        fun label(id: Int) = activity.getString(id).let { text ->
            assertTrue(text, Screen.settle { Screen.viewWithText(activity.window.decorView, text) != null })
            Screen.viewWithText(activity.window.decorView, text)!!
        }
        Screen.shot(activity, "notifications-alerts")
        // notifications are on: the row that asks to turn them on stays hidden
        assertFalse(activity.requireViewById<android.view.View>(R.id.clNotificationDisable).isShown)
        for ((text, screen) in listOf(R.string.notifications_alerts_balance to DalroTiaActivity::class.java,
                R.string.notifications_alerts_transaction to AlertTransactionActivity::class.java)) {
            val view = label(text)
            val shown = Rect()
            // The label must be visible, with its visible height equal to its full height (so no
            // part is cut off) and with its visible rectangle inside the window.
            assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.height && window.contains(shown))
            Screen.clickableAround(view).performClick()
            // Only the intent that the tap started is read; the target screen is not opened, so
            // each pass of the loop starts from the same alerts screen.
            val next = SignedInApp.next(activity)
            assertEquals(screen.name, next.component!!.className)
            // Both rows must pass on deeplink as the source, because this screen was reached
            // through the link.
            assertEquals("deeplink", next.getStringExtra("EXTRA_SOURCE"))
        }
    }
}
