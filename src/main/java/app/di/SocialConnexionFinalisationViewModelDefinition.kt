package app.di

import androidx.lifecycle.ViewModel
import analytics.MixpanelTracker
import com.cysarex.data.repository.AuthRepository
import com.cysarex.data.sync.SynchronisationTrigger
import com.cysarex.ui.signuplogin.signup.SocialConnexionFinalisationViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import jz.a_2
import org.koin.core.scope.Scope

/**
 * Factory for SocialConnexionFinalisationViewModel; every dependency comes from the scope with no
 * qualifier, so exactly one binding per type must exist.
 */
class SocialConnexionFinalisationViewModelDefinition : Function2<Scope, a_2, ViewModel> {
    override fun invoke(scope: Scope, params: a_2): ViewModel {
        val encrytedPreferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
        val synchronisationTrigger = scope.get<SynchronisationTrigger>(SynchronisationTrigger::class, null, null)
        val mixpanelTracker = scope.get<MixpanelTracker>(MixpanelTracker::class, null, null)
        // Order is preferences, auth repository, sync trigger, tracker; changing lookup order
        // alone does not change argument order.
        return SocialConnexionFinalisationViewModel(encrytedPreferences, authRepository, synchronisationTrigger, mixpanelTracker)
    }
}
