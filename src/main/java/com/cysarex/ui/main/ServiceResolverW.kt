package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import app.analytics.MixpanelTracker
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a MixpanelTracker through the callbacks' Koin scope; qualifier and parameters may be null and
 * are forwarded unchanged on every invoke.
 */
@OptIn(KoinInternalApi::class)
class ServiceResolverW(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            MixpanelTracker::class, qualifier, parameters
        )
    }
}
