package app.di

import androidx.lifecycle.ViewModel
import com.cysarex.ui.coach.opportunityhome.BillingListViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import jz.a_2
import org.koin.core.scope.Scope

/**
 * Factory for BillingListViewModel; its only dependency is the encrypted preferences store.
 */
class BillingListViewModelDefinition : Function2<Scope, a_2, ViewModel> {
    override fun invoke(scope: Scope, params: a_2): ViewModel {
        val preferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        return BillingListViewModel(preferences)
    }
}
