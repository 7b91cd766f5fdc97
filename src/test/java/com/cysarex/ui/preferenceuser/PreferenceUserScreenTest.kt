package com.cysarex.ui.preferenceuser

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.ui.preferences.notifications.NotificationsAlertsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreferenceUserScreenTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun saved(key: String) =
        SignedInApp.call("GET", "/v2/users/me/profile/properties/user-preferences").get("user input / user preferences / $key")?.asBoolean

    /** Whether the node showing [text] comes into sight (its bounds cut by its list's) as the list is scrolled down to it. */
    private fun scrollsIntoSight(activity: Activity, text: String): Boolean {
        repeat(10) {
            val nodes = Screen.nodes(activity)
            if (nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.boundsInWindow.height > 0) return true
            nodes.first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100f)
            Screen.settle(300) { false }
        }
        return false
    }

    /** User preferences (from the alerts screen's button): the interest cards ticked there are saved to the user's profile. */
    @Test
    fun tickedInterestsAreSaved() {
        val app = SignedInApp.start()
        val alerts = SignedInApp.open(NotificationsAlertsActivity::class.java, NotificationsAlertsActivity.createIntent(app, "home"))
        val button = alerts.getString(R.string.user_preference_title)
        assertTrue(Screen.settle { Screen.shows(alerts, button) })
        Screen.click(alerts, button)
        val screen = SignedInApp.open(PreferenceUserActivity::class.java, shadowOf(alerts).nextStartedActivity)
        val savings = screen.getString(R.string.user_preference_card_save_more)
        val bills = screen.getString(R.string.user_preference_card_optimize_bills)
        assertTrue(Screen.settle { Screen.shows(screen, savings) })
        Screen.click(screen, savings)
        // Save appears under the cards, which keep their room: the second card is still there to tick
        val save = screen.getString(R.string.user_preference_cta)
        assertTrue(Screen.settle { Screen.shows(screen, save) })
        assertTrue(scrollsIntoSight(screen, bills))
        Screen.click(screen, bills)
        assertTrue(Screen.settle { runCatching { Screen.enabled(screen, save) }.getOrDefault(false) })
        Screen.click(screen, save)
        assertTrue(Screen.settle { saved("savings") == true })
        assertEquals(true, saved("bills"))
        assertEquals(false, saved("analysis"))
    }
}
