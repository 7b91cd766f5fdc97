/*
 * Robolectric tests of the bank suggestion form, run against the stub server. suggest() types a
 * name into the form and presses the button, which must be disabled while the field is empty. One
 * test follows a successful call to the success screen and reads the server's suggestion counts.
 * The other stops the server first and expects an error, with the form still open.
 */
package com.cysarex.addbank.suggest

import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.SignedInApp.waitFor
import com.cysarex.R
import com.teltaren.android.designsystem.BkButton
import com.teltaren.android.designsystem.BkTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendState

/** Suggest a missing bank: the name typed reaches the server and the success screen opens; a failed call shows an error. */
@RunWith(RobolectricTestRunner::class)
class SuggestBankTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * bankSuggestions is a private field of the stub server's state, so it is read by reflection.
     * The cast to a map of name to count is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun suggestions() = BackendState::class.java.getDeclaredField("bankSuggestions")
        .apply { isAccessible = true }.get(SignedInApp.server.state()) as Map<String, Int>

    private fun suggest(name: String): SuggestBankActivity {
        val activity = Robolectric.buildActivity(SuggestBankActivity::class.java).setup().get()
        val button = activity.requireViewById<BkButton>(R.id.suggestBankButton)
        assertFalse(button.isEnabled) // nothing typed yet
        activity.requireViewById<BkTextInput>(R.id.suggestBankInput).text = name
        // Typing a name is enough to enable the button; no other input is needed.
        assertTrue(button.isEnabled)
        button.performClick()
        return activity
    }

    @Test
    fun suggestionReachesTheServerAndOpensTheSuccessScreen() {
        SignedInApp.start()
        val activity = suggest("Banque Zeta")
        // The success screen starts only after the server call returns, so the test waits for it.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(SuggestionSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The one suggestion was counted once under the typed name.
        assertEquals(mapOf("Banque Zeta" to 1), suggestions())
    }

    @Test
    fun failedSuggestionShowsAnErrorAndStaysOnTheForm() {
        SignedInApp.start()
        // With the server stopped before the click, the suggestion call fails.
        SignedInApp.stopServer() // the server cannot be reached
        val activity = suggest("Banque Zeta")
        val error = activity.getString(R.string.suggestBankError)
        assertTrue(waitFor { error in Screen.texts(activity) })
        assertFalse(activity.isFinishing)
        // A peek that returns null means no screen was started at all.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }
}
