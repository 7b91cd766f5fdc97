package com.cysarex.ui.signuplogin.signup

import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/**
 * Social sign-up finalisation of a new Google identity: the account is created on "Next". A class of its own, so that
 * it runs in a JVM of its own: a second Compose screen opened in one JVM can stop redrawing.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignUpNewAccountTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun googleIdentityCreatesTheAccount() {
        val app = SignedInApp.start(signIn = false)
        // What Google sign-in on the sign-up screen keeps: its ID token (a JWT whose claims name the account) and address
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"g@example.com","sub":"42"}""".toByteArray())
        GlobalContext.get().get<EncryptedPreferences>().apply {
            putString(Entry.SOCIAL_TOKEN_VALUE, "eyJhbGciOiJSUzI1NiJ9.$claims.sig")
            putString(Entry.EMAIL, "g@example.com")
        }
        val screen = Robolectric.buildActivity(SocialSignUpFinalisationActivity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(screen, "Sign up finalisation") })
        // The screen's tracking goes out signed out: no sign-up screen is started over it before Next
        assertFalse(Screen.settle(5_000) { shadowOf(app).peekNextStartedActivity() != null })
        Screen.tick(screen)
        assertTrue(Screen.settle { Screen.enabled(screen, "Sign up next") })
        Screen.click(screen, "Sign up next")
        // The account is created on the server for the Google identity, and the app is signed in to it
        assertTrue(Screen.settle { SignedInApp.server.state().findUserByEmail("g@example.com") != null })
        assertTrue(Screen.settle {
            GlobalContext.get().get<EncryptedPreferences>().getString(Entry.ACCESS_TOKEN_VALUE).isNotEmpty()
        })
        assertFalse(Screen.shows(screen, "Google login error"))
    }
}
