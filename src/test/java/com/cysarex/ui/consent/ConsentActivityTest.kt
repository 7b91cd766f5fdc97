/*
 * Checks the consent wall shown on a terms update against a started signed-in app. The confirm
 * button follows the checkbox both ways; confirming records the acceptance in encrypted
 * preferences and in the server's legal properties, then opens MainActivity and finishes the wall;
 * the later button opens account deletion; and the terms link opens the in-app web page with its
 * url and title extras. openWall starts the app before building the activity, so each test gets a
 * fresh wall.
 */
package com.cysarex.ui.consent

import com.cysarex.Screen
import com.cysarex.SignedInApp
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan
import com.cysarex.R
import com.cysarex.ui.deleteaccount.DeleteConfirmActivity
import com.cysarex.ui.main.MainActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import com.cysarex.webview.webview.BkWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Consent wall (terms update): accepting saves it on the server and opens home; declining leads to deletion. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsentActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun openWall(): ConsentActivity {
        SignedInApp.start()
        return Robolectric.buildActivity(ConsentActivity::class.java).setup().get()
    }

    @Test
    fun acceptingTermsSavesThemAndOpensHome() {
        val wall = openWall()
        wall.findViewById<CheckBox>(R.id.consent_checkbox)!!.isChecked = true
        wall.findViewById<Button>(R.id.consent_confirm_btn)!!.performClick()
        // Confirming goes through the server first, so the started activity is waited for; peek
        // leaves it queued for nextStartedActivity to read.
        assertTrue(Screen.settle { shadowOf(wall).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(wall).nextStartedActivity.component!!.className)
        assertTrue(wall.isFinishing)
        // Only a non-empty saved date is checked, not its value.
        assertTrue(GlobalContext.get().get<EncryptedPreferences>().getString(Entry.USER_ACCEPTED_CGU_DATE).isNotEmpty())
        // The legal properties are matched as raw JSON text, so the key and true must appear
        // exactly like this, with no space after the colon.
        assertTrue(SignedInApp.call("GET", "/v2/users/me/profile/properties/legal").toString().contains("\"user input / cgu validated / september 2021 version\":true"))
    }

    @Test
    fun confirmNeedsTheTickAndDecliningOpensDeletion() {
        val wall = openWall()
        val confirm = wall.findViewById<Button>(R.id.consent_confirm_btn)!!
        val box = wall.findViewById<CheckBox>(R.id.consent_checkbox)!!
        // Off until the box is ticked
        assertFalse(confirm.isEnabled)
        // Unticking disables the button again.
        box.isChecked = true
        assertTrue(confirm.isEnabled)
        box.isChecked = false
        assertFalse(confirm.isEnabled)
        // Later needs no tick and is read at once, with no settle wait.
        wall.findViewById<Button>(R.id.consent_later_btn)!!.performClick()
        assertEquals(DeleteConfirmActivity::class.java.name, shadowOf(wall).nextStartedActivity.component!!.className)
    }

    @Test
    fun wallSaysWhatIsAgreedToAndTheTermsLinkOpensItsPage() {
        val wall = openWall()
        Screen.shot(wall, "consent_wall")
        assertTrue(Screen.shows(wall, wall.getString(R.string.consent_title)))
        assertTrue(Screen.shows(wall, wall.getString(R.string.consent_checkbox)))
        // A tap on the words "terms of use" of the terms text
        val cgu = wall.findViewById<TextView>(R.id.consent_cgu)!!
        val text = cgu.text as Spanned
        // indexOf gives the first character of the link words; the span over that one character is
        // the link, and single fails if there are none or several there.
        val at = text.indexOf("terms of use")
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(cgu)
        val page = shadowOf(wall).nextStartedActivity
        assertEquals(BkWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://example.com/terms", page.getStringExtra("extra:url"))
        assertEquals(wall.getString(R.string.terms_and_condition_click), page.getStringExtra("extra:title"))
    }
}
