/*
 * Builds the intent that opens sign-up by reading the resolved variant of the sign-up screen
 * feature from the repository, then choosing one of two sign-up activities.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import com.cysarex.data.entity.ExperimentVariant
import com.cysarex.data.entity.FeatureKey
import com.cysarex.data.repository.FeatureRepository
import com.cysarex.ui.signuplogin.signup.versionb.SignUpVersionBActivity
import com.cysarex.ui.signuplogin.signup.versionc.SignUpVersionCActivity

class SignUpIntentFactory(private val featureRepository: FeatureRepository) {

    fun createIntent(context: Context): Intent {
        val featureVersion =
            featureRepository.getFeature(FeatureKey.SIGN_UP_SCREEN).resolveFeature()

        // Only the SHORT variant opens version B; any other resolved variant falls through to
        // version C.
        return if (featureVersion == ExperimentVariant.SHORT) {
            SignUpVersionBActivity.newIntent(context, true)
        } else {
            SignUpVersionCActivity.newIntent(context, true)
        }
    }
}
