/*
 * Taps the switches on the advanced settings screen in order and reads the user's settings back
 * from the server after each tap. The check at the end confirms that saving the second setting
 * keeps the first.
 */
package com.cysarex.ui.preferencefunctionality

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.cysarex.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceFunctionalityActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Returns null when the key is absent, so == true holds only for a setting actually saved as
     * on.
     */
    private fun serverSetting(key: String) = SignedInApp.call("GET", "/v2/users/me/settings").get(key)?.asBoolean

    /** Advanced settings: each switch is sent to the server with the user's settings. */
    @Test
    fun switchesAreSavedToTheUserSettings() {
        SignedInApp.start()
        val activity = Robolectric.buildActivity(PreferenceFunctionalityActivity::class.java).setup().get()
        // The switches are found by position: the first child is the internal-transfers switch,
        // the second the wages switch.
        val content = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (content.getChildAt(0) as SwitchCompat).performClick()
        assertTrue(SignedInApp.waitFor { serverSetting("hide_internal_transfers") == true })
        (content.getChildAt(1) as SwitchCompat).performClick()
        // Once the wages setting is on, the internal-transfers setting is read again to see that
        // it was not overwritten.
        assertTrue(SignedInApp.waitFor { serverSetting("move_wages_next_month") == true })
        // The second save keeps the first setting
        assertTrue(serverSetting("hide_internal_transfers") == true)
    }
}
