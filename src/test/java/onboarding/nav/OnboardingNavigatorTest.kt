/*
 * Steps the OB_PERSO_ANDROID feature on the server through no value, PERSO and PERSO_OLD_SKIP.
 * After each change it refetches features through FeatureRepository and waits for the first
 * emission, and only then asks OnboardingNavigator for an intent, so every intent is built on the
 * value just fetched.
 */
package onboarding.nav

import com.cysarex.SignedInApp
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.onboarding.perso.OnBoardingPersoActivity
import com.cysarex.onboarding.version_2023.Onboarding2023Activity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The onboarding screen after sign-up follows the OB_PERSO_ANDROID experiment that the server hands out. */
@RunWith(RobolectricTestRunner::class)
class OnboardingNavigatorTest {

    @After
    fun stopApp() = SignedInApp.stop()

    @Test
    fun experimentVariantPicksTheOnboardingScreen() {
        val app = SignedInApp.start(signIn = false)
        val navigator = GlobalContext.get().get<OnboardingNavigator>()
        val features = GlobalContext.get().get<FeatureRepository>()
        // With the feature unset, the navigator picks the 2023 onboarding.
        assertEquals(Onboarding2023Activity::class.java.name, navigator.buildIntent(app).component!!.className)

        SignedInApp.server.state().features["OB_PERSO_ANDROID"] = "PERSO"
        runBlocking { features.fetchUserFeatures().first() }
        val perso = navigator.buildIntent(app)
        assertEquals(OnBoardingPersoActivity::class.java.name, perso.component!!.className)
        // The default of true makes a missing extra fail this check, so PERSO must set is-cashback
        // to false explicitly.
        assertFalse(perso.getBooleanExtra("extra:is-cashback", true))

        SignedInApp.server.state().features["OB_PERSO_ANDROID"] = "PERSO_OLD_SKIP"
        runBlocking { features.fetchUserFeatures().first() }
        val oldSkip = navigator.buildIntent(app)
        // Defaults of false mean both extras must be present and true for PERSO_OLD_SKIP.
        assertTrue(oldSkip.getBooleanExtra("extra:is-cashback", false) && oldSkip.getBooleanExtra("extra:is-old-skip", false))
    }
}
