/*
 * Checks that a notification scheduled through the app's `NotificationProvider` is posted by the
 * background worker. The test reads it from the shadow `NotificationManager`, then checks its
 * title, its text and the activity its tap intent targets.
 */
package com.cysarex.data.notification

import com.cysarex.SignedInApp
import android.app.NotificationManager
import android.content.Context
import app.util.NotificationProvider
import com.cysarex.AppHost
import com.cysarex.R
import com.cysarex.common.activities.core.LauncherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationWorkerTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** Background work: a notification the app schedules is shown by its worker, titled with the app's name; a tap opens the app. */
    @Test
    fun scheduledNotificationIsShown() {
        // The app is started through `AppHost`, without the sign-in that `SignedInApp.start`
        // performs in the other tests.
        val app = AppHost.start()
        // A delay of 0 seconds, so the work can run as soon as it is picked up.
        GlobalContext.get().get<NotificationProvider>().scheduleNotification(app, "Your weekly summary is ready", 0, TimeUnit.SECONDS)
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The wait is given a longer limit than the default used elsewhere, and ends as soon as
        // any notification is posted.
        assertTrue(SignedInApp.waitFor(10000) { manager.allNotifications.isNotEmpty() })
        val shown = manager.allNotifications.single()
        // "android.title" and "android.text" are the standard notification extras keys for the
        // title and body.
        assertEquals(app.getString(R.string.app_name), shown.extras.getString("android.title"))
        assertEquals("Your weekly summary is ready", shown.extras.getCharSequence("android.text").toString())
        // The last intent saved on the content `PendingIntent` is the one a tap would fire.
        val tap = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(LauncherActivity::class.java.name, tap.component?.className)
    }
}
