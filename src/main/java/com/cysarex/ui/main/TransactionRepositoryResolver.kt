/*
 * Resolves a FeatureRepository from the Koin scope of the given ComponentCallbacks as a Function0,
 * so every invoke performs a new lookup with the stored qualifier and parameters, either of which
 * may be null.
 */
package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import com.cysarex.data.repository.FeatureRepository
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class TransactionRepositoryResolver(
    private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            FeatureRepository::class, qualifier, parameters
        )
    }
}
