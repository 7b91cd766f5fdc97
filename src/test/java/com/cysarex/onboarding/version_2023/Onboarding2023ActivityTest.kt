package com.cysarex.onboarding.version_2023

import com.cysarex.SignedInApp
import com.cysarex.Screen
import com.cysarex.ui.main.MainActivity
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import com.cysarex.utils.encryptedprefs.Entry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding (2023, the default after sign-up): skipping it marks it done and opens home. */
@RunWith(RobolectricTestRunner::class)
class Onboarding2023ActivityTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun skippingFinishesOnboardingAndOpensHome() {
        SignedInApp.start()
        val onboarding = Robolectric.buildActivity(Onboarding2023Activity::class.java).setup().get()
        assertTrue(Screen.settle { Screen.shows(onboarding, "Skip") })
        // Skip finishes at once, in the click (the tracking SDK's own threads fail under the test host, so no waiting)
        Screen.click(onboarding, "Skip")
        assertTrue(onboarding.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(GlobalContext.get().get<EncryptedPreferences>().getBoolean(Entry.ONBOARDING_DONE, false))
    }
}
