package com.cysarex.ui.signuplogin.login

import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Log in and forgot password, on LoginV2Activity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginV2ActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    private fun openLogin(): LoginV2Activity {
        SignedInApp.start(signIn = false)
        SignedInApp.seedUser()
        val login = Robolectric.buildActivity(LoginV2Activity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(login, "Log in") })
        return login
    }

    private fun logIn(login: LoginV2Activity, password: String) {
        Screen.type(login, 0, SignedInApp.EMAIL)
        Screen.type(login, 1, password)
        assertTrue(Screen.settle { Screen.enabled(login, "Log in") })
        Screen.click(login, "Log in")
    }

    @Test
    fun goodCredentialsOpenMainScreen() {
        val login = openLogin()
        logIn(login, SignedInApp.PASSWORD)
        assertTrue(Screen.settle { shadowOf(login).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun wrongPasswordShowsRefusedError() {
        val login = openLogin()
        logIn(login, "wrong1234")
        // 401 from the server: credentials refused, the user stays on the form
        assertTrue(Screen.settle { Screen.shows(login, "Error connexion refused") })
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun forgotPasswordSendsResetMailOrShowsError() {
        val login = openLogin()
        Screen.click(login, "Login forgot password")
        assertTrue(Screen.settle { Screen.shows(login, "Forgot password") })
        // An address with no account: the server answers 404 and the error is shown
        Screen.type(login, 0, "nobody@example.com")
        Screen.settle(300) { false }
        Screen.click(login, "Forgot passwd confirm")
        assertTrue(Screen.settle { Screen.shows(login, "Error init password") })
        // The account's address: the reset mail goes out and the confirmation shows
        Screen.type(login, 0, SignedInApp.EMAIL)
        Screen.settle(300) { false }
        Screen.click(login, "Forgot passwd confirm")
        assertTrue(Screen.settle { Screen.shows(login, "Forgot password success") })
        // The server made a password reset for the account (no e-mail verification instead)
        val user = SignedInApp.server.state().findUserByEmail(SignedInApp.EMAIL)
        assertEquals(1, user.passwordResets)
        assertEquals(0, user.verificationEmails)
    }
}
