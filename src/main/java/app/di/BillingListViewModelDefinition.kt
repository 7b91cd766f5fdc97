/*
 * Koin-style definition that builds a BillingListViewModel from a single scope dependency,
 * ignoring the call's parameters, and creates a fresh view model on every invocation.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModel
import com.cysarex.ui.coach.opportunityhome.BillingListViewModel
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.scope.Scope

class BillingListViewModelDefinition : Function2<Scope, ParametersHolder, BillingListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BillingListViewModel {
        val preferences = scope.get<EncryptedPreferences>(EncryptedPreferences::class, null, null)
        return BillingListViewModel(preferences)
    }
}
