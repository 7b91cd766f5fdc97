/*
 * Runs the delete-account confirmation against a started app and then looks at the test server's
 * user store. confirm fills the form with the signed-in e-mail and a given password and presses
 * the button. The right password removes the user and restarts at LauncherActivity; a wrong one
 * shows the failure toast and leaves the user in place.
 */
package com.cysarex.ui.deleteaccount

import com.cysarex.Screen
import com.cysarex.SignedInApp
import android.widget.Button
import android.widget.EditText
import com.cysarex.R
import com.cysarex.common.activities.core.LauncherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Delete account: the user confirms with e-mail and password; the account goes from the server and the app restarts. */
@RunWith(RobolectricTestRunner::class)
class DeleteConfirmActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun confirm(password: String): DeleteConfirmActivity {
        SignedInApp.start()
        val screen = Robolectric.buildActivity(DeleteConfirmActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.delete_confirm_email)!!.setText(SignedInApp.EMAIL)
        screen.findViewById<EditText>(R.id.delete_confirm_password)!!.setText(password)
        screen.findViewById<Button>(R.id.delete_confirm_button)!!.performClick()
        return screen
    }

    @Test
    fun confirmedDeletionRemovesAccountAndRestartsApp() {
        val screen = confirm(SignedInApp.PASSWORD)
        // The user's removal and the restart are both polled with settle, and the removal is
        // checked first.
        assertTrue(Screen.settle { SignedInApp.server.state().findUserByEmail(SignedInApp.EMAIL) == null })
        assertTrue(Screen.settle { shadowOf(screen).peekNextStartedActivity() != null })
        assertEquals(LauncherActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordKeepsAccountAndShowsError() {
        confirm("wrong1234")
        assertTrue(Screen.settle { ShadowToast.getTextOfLatestToast() == "The account could not be deleted" })
        // Checked after the toast has shown, so the server has already answered when the user is
        // looked up.
        assertNotNull(SignedInApp.server.state().findUserByEmail(SignedInApp.EMAIL))
    }
}
