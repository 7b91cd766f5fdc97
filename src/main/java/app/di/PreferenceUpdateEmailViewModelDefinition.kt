package app.di

import androidx.lifecycle.ViewModel
import app.user.UserRepository
import com.cysarex.data.repository.AuthRepository
import com.cysarex.ui.preferenceemail.PreferenceUpdateEmailViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import jz.a_2
import org.koin.core.scope.Scope

/**
 * Factory for PreferenceUpdateEmailViewModel; same repositories as the password screen minus the
 * tracker.
 */
class PreferenceUpdateEmailViewModelDefinition : Function2<Scope, a_2, ViewModel> {
    override fun invoke(scope: Scope, params: a_2): ViewModel {
        val preferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        val userRepository = scope.get<UserRepository>(UserRepository::class, null, null)
        val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
        // Preferences, user repository, auth repository, in constructor order.
        return PreferenceUpdateEmailViewModel(preferences, userRepository, authRepository)
    }
}
