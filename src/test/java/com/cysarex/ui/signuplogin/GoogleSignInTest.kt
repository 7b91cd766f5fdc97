package com.cysarex.ui.signuplogin

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import com.cysarex.R
import com.cysarex.Screen
import com.cysarex.SignedInApp
import com.cysarex.onboarding.version_2023.Onboarding2023Activity
import com.cysarex.ui.main.MainActivity
import com.cysarex.ui.signuplogin.login.LoginV2Activity
import com.cysarex.ui.signuplogin.signup.SocialConnexionFinalisationActivity
import com.cysarex.ui.signuplogin.signup.SocialSignUpFinalisationActivity
import com.cysarex.ui.signuplogin.signup.versionc.SignUpVersionCActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** "Continue with Google" on sign-up and log-in, with the device's Google account, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {

    @After
    fun stopApp() = SignedInApp.stop()

    /** The app, signed out, on a device with Google account [email]: Google's sign-in provider answers for it. */
    private fun start(email: String) {
        val app = SignedInApp.start(signIn = false)
        shadowOf(AccountManager.get(app)).addAccount(Account(email, "com.google"))
    }

    /** Waits until [screen] is started; its intent. The signed-out app's own start of sign-up may come in between. */
    private fun started(from: Activity, screen: Class<out Activity>): Intent {
        var intent: Intent? = null
        Screen.settle {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            intent != null
        }
        return intent ?: throw AssertionError("${screen.simpleName} not started")
    }

    /** Taps "Continue with Google" on the sign-up screen; the intent of [next], which it starts. */
    private fun googleOnSignUp(next: Class<out Activity>): Intent {
        val signUp = Robolectric.buildActivity(SignUpVersionCActivity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(signUp, "Login google") })
        Screen.click(signUp, "Login google")
        return started(signUp, next)
    }

    @Test
    fun newGoogleAccountSignsUpThenLogsIn() {
        start("g@example.com")
        // Unknown to the server (404): the sign-up finalisation, where "Next" creates the account for the identity
        val next = googleOnSignUp(SocialSignUpFinalisationActivity::class.java)
        // Frames stay paused while a screen opens: the sign-up screen's animation would keep them coming for ever
        ShadowChoreographer.setPaused(true)
        val finalisation = SignedInApp.open(SocialSignUpFinalisationActivity::class.java, next)
        assertTrue(Screen.settle { Screen.shows(finalisation, "g@example.com") })
        Screen.tick(finalisation)
        assertTrue(Screen.settle { Screen.enabled(finalisation, "Sign up next") })
        Screen.click(finalisation, "Sign up next")
        assertTrue(Screen.settle { SignedInApp.server.state().findUserByEmail("g@example.com") != null })
        val socials = SignedInApp.server.state().findUserByEmail("g@example.com").socials
        assertEquals("g@example.com", socials.values.single())
        assertTrue(socials.keys.single().startsWith("GOOGLE:"))
        // Once the first sync is done, the onboarding follows
        started(finalisation, Onboarding2023Activity::class.java)

        // Log-in with Google again (a new ID token): the identity is linked (200), so the main screen opens
        ShadowChoreographer.setPaused(true)
        val login = SignedInApp.open(LoginV2Activity::class.java, Intent(finalisation, LoginV2Activity::class.java))
        assertTrue(Screen.settle { Screen.shows(login, "Login google") })
        Screen.click(login, "Login google")
        started(login, MainActivity::class.java)
    }

    @Test
    fun googleAccountOfAnEmailAccountIsLinkedWithItsPassword() {
        start(SignedInApp.EMAIL)
        SignedInApp.seedUser()
        // The token's email has an account with a password (409): the connexion finalisation, which asks for it
        val next = googleOnSignUp(SocialConnexionFinalisationActivity::class.java)
        ShadowChoreographer.setPaused(true)
        val finalisation = SignedInApp.open(SocialConnexionFinalisationActivity::class.java, next)
        assertTrue(Screen.settle { Screen.shows(finalisation, SignedInApp.EMAIL) })
        Screen.type(finalisation, 0, SignedInApp.PASSWORD)
        Screen.click(finalisation, finalisation.getString(R.string.sign_up_next))
        // The identity is linked to the account, and the main screen opens
        started(finalisation, MainActivity::class.java)
        assertTrue(SignedInApp.user.socials.keys.single().startsWith("GOOGLE:"))
    }

    /** With the server out of reach, Google on sign-up shows the Google error instead of doing nothing. */
    @Test
    fun unreachableServerShowsTheGoogleError() {
        start("g@example.com")
        SignedInApp.stopServer()
        val signUp = Robolectric.buildActivity(SignUpVersionCActivity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(signUp, "Login google") })
        Screen.click(signUp, "Login google")
        assertTrue(Screen.settle { Screen.shows(signUp, signUp.getString(R.string.google_login_error_title)) })
    }
}
