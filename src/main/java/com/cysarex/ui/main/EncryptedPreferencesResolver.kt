package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import app.banner.BankStatusService
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a BankStatusService through the callbacks' Koin scope, passing qualifier and parameters
 * straight through; each invoke performs a fresh lookup.
 */
@OptIn(KoinInternalApi::class)
class EncryptedPreferencesResolver(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            BankStatusService::class, qualifier, parameters
        )
    }
}
