package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import credit.navigation.CreditNavigator
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a CreditNavigator through the callbacks' Koin scope, forwarding the nullable qualifier and
 * parameters on each invoke.
 */
@OptIn(KoinInternalApi::class)
class ServiceResolverZ(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            CreditNavigator::class, qualifier, parameters
        )
    }
}
