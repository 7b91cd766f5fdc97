package navigation

import android.content.Context
import android.content.Intent
import onboarding.nav.OnboardingNavigator

/** The screen that follows the onboarding animation: the onboarding the experiment picks. */
class IntentProvider(
    private val context: Context,
    private val onboardingNavigator: OnboardingNavigator,
) {
    fun nextIntent(): Intent? = onboardingNavigator.buildIntent(context)
}
