/*
 * Builds Onboarding2023Activity directly with Robolectric once the signed-in app has started, and
 * drives it through Screen's text lookups and clicks. The first test taps Skip and then checks,
 * with no waiting, that the activity is finishing, that MainActivity was started next and that the
 * encrypted ONBOARDING_DONE flag is set. The second reads the activity's OnboardingViewModel and
 * taps five overview options in turn, waiting after each tap for the enabled count to grow; the
 * fifth tap must leave the count at four and show the reassurance instead.
 */
package com.cysarex.onboarding.version_2023

import com.cysarex.R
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
import org.koin.androidx.viewmodel.ext.android.getViewModel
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

    @Test
    fun aFifthPreferenceIsRefusedWithTheReassurance() {
        SignedInApp.start()
        val onboarding = Robolectric.buildActivity(Onboarding2023Activity::class.java).setup().get()
        val vm = onboarding.getViewModel<OnboardingViewModel>()
        val options = listOf(
            R.string.overviewOptionAnalysis, R.string.overviewOptionAccounts, R.string.overviewOptionSavings,
            R.string.overviewOptionBank, R.string.overviewOptionBills,
        ).map(onboarding::getString)
        assertTrue(Screen.settle { Screen.shows(onboarding, options[0]) })
        // Four options picked, each shown before the next tap
        options.take(4).forEachIndexed { i, option ->
            Screen.click(onboarding, option)
            // Waits for the count to reach i + 1, for example 3 after the third tap, so each tap
            // is counted before the next one.
            assertTrue(Screen.settle { vm.onboardingState.value.countEnabled() == i + 1 })
            // A condition that never holds makes settle use its whole 200 ms window before the
            // next click.
            Screen.settle(200) { false }
        }
        Screen.click(onboarding, options[4])
        // The 5 s window gives the refusal time to show; the count check after it confirms that
        // the fifth option was not enabled.
        assertTrue(Screen.settle(5_000) { vm.reassuranceVisible.value })
        assertEquals(4, vm.onboardingState.value.countEnabled())
    }
}
