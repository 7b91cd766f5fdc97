/*
 * Builds a SocialConnexionFinalisationViewModel from encrypted preferences, the auth repository, a
 * synchronisation trigger and the Mixpanel tracker, each looked up in the scope by type alone.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import analytics.MixpanelTracker
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.ui.signuplogin.signup.SocialConnexionFinalisationViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope

class SocialConnexionFinalisationViewModelDefinition : Function2<Scope, ParametersHolder, SocialConnexionFinalisationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SocialConnexionFinalisationViewModel {
        val encrytedPreferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
        // Lookups run in sequence, so if the synchronisation trigger has no binding, construction
        // stops here and the tracker is never requested.
        val synchronisationTrigger = scope.get<SynchronisationTrigger>(SynchronisationTrigger::class, null, null)
        val mixpanelTracker = scope.get<MixpanelTracker>(MixpanelTracker::class, null, null)
        // Positional arguments must stay aligned with the constructor's parameter order.
        return SocialConnexionFinalisationViewModel(encrytedPreferences, authRepository, synchronisationTrigger, mixpanelTracker)
    }
}
