/*
 * Produces a PreferenceUserViewModel for Koin by resolving six dependencies from the scope in the
 * order the constructor declares them. These are tracking data, the user property and settings
 * repositories, onboarding analytics and premium state.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.prefs.premium.PremiumStatus
import analytics.OnboardingTracker
import com.cysarex.data.repository.UserPropertiesRepository
import com.cysarex.data.repository.UserSettingsRepository
import com.cysarex.data.repository.tracking.TrackingInfo
import com.cysarex.ui.preferenceuser.PreferenceUserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PreferenceUserViewModelFactory : (Scope, ParametersHolder) -> PreferenceUserViewModel {
    /**
     * The String is looked up by type alone with no qualifier, so it is whichever unqualified
     * String definition the scope holds. The parameters holder stays unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceUserViewModel =
        PreferenceUserViewModel(
            scope.get<TrackingInfo>(),
            scope.get<String>(),
            scope.get<UserPropertiesRepository>(),
            scope.get<UserSettingsRepository>(),
            scope.get<OnboardingTracker>(),
            scope.get<PremiumStatus>(),
        )
}
