/*
 * Checks that the QA screen shows the signed-in user's email and that each of its two logger
 * buttons starts its logger screen.
 */
package com.cysarex.ui.qa

import com.cysarex.SignedInApp
import android.view.View
import android.widget.TextView
import com.cysarex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QaActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun qaToolsShowTheSessionAndOpenTheLoggers() {
        SignedInApp.start()
        val activity = Robolectric.buildActivity(QaActivity::class.java).setup().get()
        assertEquals(SignedInApp.EMAIL, activity.requireViewById<TextView>(R.id.user_mail).text.toString())
        // Each button id is paired with the activity it must start, and because
        // nextStartedActivity consumes the intent, every check sees only the activity its own
        // click started.
        for ((button, screen) in listOf(R.id.network_btn to QaNetworkEventLoggerActivity::class.java,
                R.id.tracking_btn to QaTrackingEventLoggerActivity::class.java)) {
            activity.requireViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
