/*
 * Defers a Koin lookup behind a function object: each invocation resolves CashbackActivity from
 * the Koin scope of the given component callbacks, passing the stored qualifier and parameters.
 */
package com.cysarex.cashback.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CashbackActivityLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CashbackActivity {

    /**
     * Nothing is cached here, so every call queries the scope again.
     */
    override fun invoke(): CashbackActivity =
        callbacks.getKoinScope().get(CashbackActivity::class, qualifier, parameters)
}
