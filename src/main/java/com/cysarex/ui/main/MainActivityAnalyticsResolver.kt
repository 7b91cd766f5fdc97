/*
 * Each time it is invoked, it resolves an AccountNavigator from the Koin scope of the wrapped
 * ComponentCallbacks and forwards the stored qualifier and parameters.
 */
package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import app.navigation.AccountNavigator

/**
 * The opt-in covers the Koin calls marked KoinInternalApi.
 */
@OptIn(KoinInternalApi::class)
class MainActivityAnalyticsResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AccountNavigator {
    /**
     * A new lookup runs on every call.
     */
    override fun invoke(): AccountNavigator {
        return `$this_inject`.getKoinScope().get(AccountNavigator::class, qualifier, parameters)
    }
}
