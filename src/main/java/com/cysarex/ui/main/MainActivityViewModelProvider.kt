/*
 * Resolves MainViewModel for a ComponentActivity through Koin's resolveViewModel. The instance is
 * kept in the activity's ViewModelStore, so repeated calls return the stored one. Each call
 * gathers the store, the creation extras and the activity's Koin scope. Koin then returns the
 * existing instance or creates one with the qualifier and parameters.
 */
package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

@OptIn(KoinInternalApi::class)
internal class MainActivityViewModelProvider(
    private val `$this_viewModel`: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> MainViewModel {
    override fun invoke(): MainViewModel {
        val viewModelStore: ViewModelStore = `$this_viewModel`.viewModelStore
        val cls: KClass<MainViewModel> = MainViewModel::class
        // Extras from extrasProducer take precedence. When it is null or absent, the activity's
        // default creation extras are used.
        val creationExtras: CreationExtras = extrasProducer?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras
        val fragmentScopeOf: Scope = `$this_viewModel`.getKoinScope()
        return resolveViewModel(
            cls,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            fragmentScopeOf,
            parameters,
        )
    }
}
