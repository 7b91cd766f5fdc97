/*
 * Each time it is invoked, it resolves an OnboardingNavigator from the Koin scope of the wrapped
 * ComponentCallbacks, with the stored qualifier and parameters.
 */
package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import android.content.ComponentCallbacks
import onboarding.nav.OnboardingNavigator

@OptIn(KoinInternalApi::class)
class MainActivityKoinResolverA(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> OnboardingNavigator {
    override fun invoke(): OnboardingNavigator {
        // getKoinScope gives the component's own scope when it has one, and Koin's root scope
        // otherwise.
        val fragmentScopeOf: Scope = `$this_inject`.getKoinScope()
        return fragmentScopeOf.get(OnboardingNavigator::class, qualifier, parameters)
    }
}
