/*
 * Builds a PreferenceUpdatePasswordViewModel from four scope lookups: the Mixpanel tracker,
 * encrypted preferences, the user repository and the auth repository.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import analytics.MixpanelTracker
import app.user.UserRepository
import com.cysarex.data.repository.AuthRepository
import com.cysarex.ui.preferencepassword.PreferenceUpdatePasswordViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope

class PreferenceUpdatePasswordViewModelDefinition : Function2<Scope, ParametersHolder, PreferenceUpdatePasswordViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreferenceUpdatePasswordViewModel {
        // Every lookup passes null for both qualifier and parameters, so each resolves the scope's
        // unqualified binding of its type.
        val mixpanelTracker = scope.get<MixpanelTracker>(MixpanelTracker::class, null, null)
        val preferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        val userRepository = scope.get<UserRepository>(UserRepository::class, null, null)
        val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
        // A new view model is returned per invocation, with the arguments in lookup order.
        return PreferenceUpdatePasswordViewModel(mixpanelTracker, preferences, userRepository, authRepository)
    }
}
