package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.koin.core.qualifier.Qualifier

/**
 * Despite the name, this resolves EncryptedPreferences, not a resolver, via the callbacks' Koin scope
 * with the given qualifier and parameters.
 */
@OptIn(KoinInternalApi::class)
class EncryptedPreferencesResolverX(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            EncryptedPreferences::class, qualifier, parameters
        )
    }
}
