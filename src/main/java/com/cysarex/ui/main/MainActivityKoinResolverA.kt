package com.cysarex.ui.main

import android.content.ComponentCallbacks
import onboarding.nav.OnboardingNavigator

class MainActivityKoinResolverA(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: kz.a_2?,
    private val parameters: Function0<*>?
) : () -> OnboardingNavigator {
    override fun invoke(): OnboardingNavigator {
        // The scope is looked up on each call rather than held, so every invocation resolves
        // against the component's current scope.
        val fragmentScopeOf: mz.a_2 = oy.a_2.a(`$this_inject`)
        return fragmentScopeOf.e(OnboardingNavigator::class, qualifier, parameters)
    }
}
