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

/** Social sign-up finalisation: the Google identity kept by the sign-up screen is registered on "Next". */
@RunWith(RobolectricTestRunner::class)
class SocialSignUpFinalisationActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun identityAlreadyRegisteredShowsExistingAccountError() {
        // The identity already has an account (social sign-up done before)
        SignedInApp.start(signIn = false)
        SignedInApp.call("POST", "/v2/auth/signin", """{"social_id_provider":"GOOGLE","social_id_token":"tok-1","email":"g@example.com"}""")
        GlobalContext.get().get<EncryptedPreferences>().apply {
            putString(Entry.SOCIAL_TOKEN_VALUE, "tok-1")
            putString(Entry.EMAIL, "g@example.com")
        }
        val screen = Robolectric.buildActivity(SocialSignUpFinalisationActivity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(screen, "Sign up finalisation") })
        assertTrue(Screen.shows(screen, "g@example.com"))
        // Next stays off until the terms are ticked
        assertFalse(Screen.enabled(screen, "Sign up next"))
        Screen.tick(screen)
        assertTrue(Screen.settle { Screen.enabled(screen, "Sign up next") })
        Screen.click(screen, "Sign up next")
        // 409 from the server: the existing-account alert shows and the user stays here
        assertTrue(Screen.settle { Screen.shows(screen, "Google existing account error") })
        assertFalse(screen.isFinishing)
    }
}
