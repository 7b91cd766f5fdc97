/*
 * Picks which onboarding screen to open by reading the resolved experiment variant of the
 * OB_PERSO_ANDROID feature and returning an Intent for the matching activity. The module registers
 * it as a single, so all callers share one FeatureRepository.
 */
package onboarding.nav

import android.content.Context
import android.content.Intent
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.onboarding.perso.OnBoardingPersoActivity
import com.cysarex.onboarding.version_2023.Onboarding2023Activity

class OnboardingNavigator(private val featureRepository: FeatureRepository) {
    fun buildIntent(context: Context, isNotFromLink: Boolean = false, personalisationStep: Int? = null): Intent {
        // The variant is read again on every call, so a change in the feature's resolved value
        // affects the next Intent built.
        val variant = featureRepository.getFeature(FeatureKey.OB_PERSO_ANDROID).resolveFeature()
        return when (variant) {
            ExperimentVariant.PERSO ->
                OnBoardingPersoActivity.createIntent(
                    context = context,
                    isCashback = false,
                    isOldSkip = false,
                    isFromHome = isNotFromLink,
                    step = personalisationStep,
                )

            // Both of these variants open the personalised flow with isCashback and isOldSkip set
            // to true. isNotFromLink and personalisationStep are forwarded as for PERSO, and a
            // null step is passed on unchanged.
            ExperimentVariant.PERSO_CASHBACK,
            ExperimentVariant.PERSO_OLD_SKIP ->
                OnBoardingPersoActivity.createIntent(
                    context = context,
                    isCashback = true,
                    isOldSkip = true,
                    isFromHome = isNotFromLink,
                    step = personalisationStep,
                )

            // No variant or an unknown one falls back to the 2023 onboarding
            else -> Onboarding2023Activity.createIntent(context)
        }
    }
}
