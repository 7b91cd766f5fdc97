package com.cysarex.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Builds the MainViewModel from the activity's own ViewModelStore, so the same instance survives
 * configuration changes.
 */
class MainActivityViewModelProvider(
    private val `$this_viewModel`: ComponentActivity,
    private val qualifier: kz.a_2?,
    private val extrasProducer: (() -> f5.a_2)?,
    private val parameters: Function0<*>?
) : () -> MainViewModel {
    override fun invoke(): MainViewModel {
        val viewModelStore: ViewModelStore = `$this_viewModel`.viewModelStore
        val cls: KClass<MainViewModel> = MainViewModel::class
        // Extras from the producer win; with no producer the activity's default creation extras
        // are used.
        val creationExtras: f5.a_2 = extrasProducer?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras
        val fragmentScopeOf: mz.a_2 = oy.a_2.a(`$this_viewModel`)
        return uy.a_2.b(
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
