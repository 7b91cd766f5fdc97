/*
 * Builds a PreferenceUpdateEmailViewModel from encrypted preferences, the user repository and the
 * auth repository, each resolved from the scope by type with no qualifier; the call's parameters
 * are not consulted.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import app.user.UserRepository
import com.cysarex.data.repository.AuthRepository
import com.cysarex.ui.preferenceemail.PreferenceUpdateEmailViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope

class PreferenceUpdateEmailViewModelDefinition : Function2<Scope, ParametersHolder, PreferenceUpdateEmailViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreferenceUpdateEmailViewModel {
        val preferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        val userRepository = scope.get<UserRepository>(UserRepository::class, null, null)
        val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
        // Arguments follow the lookup order and must match the constructor's parameter order.
        return PreferenceUpdateEmailViewModel(preferences, userRepository, authRepository)
    }
}
