/*
 * Drives the sign-up screen under Robolectric against the test server that SignedInApp starts. The
 * screen has an e-mail step, whose outcome depends on whether the server already knows the
 * address, and then a password step whose Next button stays disabled until the password is
 * accepted. Each test starts the app signed out. It reads and clicks views by their labels through
 * Screen, and waits with Screen.settle because the screen changes only after the server answers.
 */
package com.cysarex.ui.signuplogin.signup.versionc

import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.onboarding.version_2023.Onboarding2023Activity
import com.cysarex.ui.signuplogin.login.LoginV2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-up (the default variant C): e-mail step, password step, account created on the server, onboarding. */
@RunWith(RobolectricTestRunner::class)
class SignUpVersionCActivityTest {

    /**
     * Runs after each test, so the next test starts from a stopped app.
     */
    @After
    fun stopApp() = SignedInApp.stop()

    /**
     * Builds and resumes a fresh sign-up screen, types [email] into its first text field and
     * presses Next once it is enabled. The caller then waits for whichever step follows.
     */
    private fun emailStep(email: String): SignUpVersionCActivity {
        val signUp = Robolectric.buildActivity(SignUpVersionCActivity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(signUp, "Sign up welcome") })
        Screen.type(signUp, 0, email)
        Screen.tick(signUp)
        assertTrue(Screen.settle { Screen.enabled(signUp, "Sign up next") })
        Screen.click(signUp, "Sign up next")
        return signUp
    }

    @Test
    fun newAccountIsCreatedAndOnboardingOpens() {
        // Starts the app without signing in, as a new user would be.
        SignedInApp.start(signIn = false)
        val signUp = emailStep("new@example.com")
        // The address is free (404 from the server): the password step replaces the e-mail step
        assertTrue(Screen.settle { Screen.shows(signUp, "Sign up password") && !Screen.shows(signUp, "Sign up welcome") })
        Screen.type(signUp, 0, SignedInApp.PASSWORD)
        assertTrue(Screen.settle { Screen.enabled(signUp, "Sign up next") })
        Screen.click(signUp, "Sign up next")
        // Polls the server's own state, so the account is checked where it was created rather than
        // on screen.
        assertTrue(Screen.settle { SignedInApp.server.state().findUserByEmail("new@example.com") != null })
        // Peeks first so that waiting does not take the started intent; the next line then takes
        // it and checks its target.
        assertTrue(Screen.settle { shadowOf(signUp).peekNextStartedActivity() != null })
        assertEquals(Onboarding2023Activity::class.java.name, shadowOf(signUp).nextStartedActivity.component!!.className)
    }

    @Test
    fun toLogInRowOpensLogIn() {
        SignedInApp.start(signIn = false)
        val signUp = Robolectric.buildActivity(SignUpVersionCActivity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(signUp, "Sign up to login start") })
        Screen.click(signUp, "Sign up to login start")
        assertEquals(LoginV2Activity::class.java.name, shadowOf(signUp).nextStartedActivity.component!!.className)
    }

    @Test
    fun passwordRulesGateTheFormAndTakenEmailIsRefused() {
        SignedInApp.start(signIn = false)
        SignedInApp.seedUser("taken@example.com")
        val signUp = emailStep("taken@example.com")
        // The address already has an account: the error shows and the e-mail step stays
        assertTrue(Screen.settle { Screen.shows(signUp, "Existing account general error") })
        assertFalse(Screen.shows(signUp, "Sign up password"))
        // Checking the address made no password reset for its owner
        assertEquals(0, SignedInApp.server.state().findUserByEmail("taken@example.com").passwordResets)

        // A second, separate sign-up screen; the first one stays on its e-mail step.
        val fresh = emailStep("fresh@example.com")
        assertTrue(Screen.settle { Screen.shows(fresh, "Sign up password") && !Screen.shows(fresh, "Sign up welcome") })
        // Each rejected value lacks something that the accepted abcd1234 has: a letter, a digit,
        // or an eighth character.
        for (weak in listOf("abcdefgh", "12345678", "abc1234")) {
            Screen.type(fresh, 0, weak)
            // Used only as a fixed pause, so that a late enable would still be caught; its result
            // is ignored.
            Screen.settle(300) { false }
            assertFalse(weak, Screen.enabled(fresh, "Sign up next"))
        }
        Screen.type(fresh, 0, "abcd1234")
        assertTrue(Screen.settle { Screen.enabled(fresh, "Sign up next") })
    }
}
