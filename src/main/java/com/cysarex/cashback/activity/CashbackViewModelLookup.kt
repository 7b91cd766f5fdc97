/*
 * Acts as a lazy factory for the onboarding view model: each invocation gathers the activity's
 * ViewModelStore, creation extras and Koin scope, then has Koin resolve
 * CashbackNewOnboardingViewModel against that store.
 */
package com.cysarex.cashback.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.cysarex.cashback.viewmodel.CashbackNewOnboardingViewModel
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CashbackViewModelLookup(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // Keying the lookup to the activity's own store ties the view model to the activity's
        // lifetime, so a later call can get back the instance already held there.
        val viewModelStore: ViewModelStore = activity.viewModelStore
        // Falls back to the activity's default extras when there is no producer or it yields null
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope: Scope = activity.getKoinScope()
        // The class is fixed, so the qualifier and parameters only pick among definitions of this
        // one type; the result is widened to ViewModel.
        val viewModelClass: KClass<CashbackNewOnboardingViewModel> = CashbackNewOnboardingViewModel::class
        return resolveViewModel(
            viewModelClass,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
