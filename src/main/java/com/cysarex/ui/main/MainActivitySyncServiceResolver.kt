/*
 * Each invocation looks up the SynchronisationTrigger in the Koin scope of the wrapped
 * ComponentCallbacks, using the stored qualifier and parameters.
 */
package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import com.cysarex.data.sync.SynchronisationTrigger

@OptIn(KoinInternalApi::class)
class MainActivitySyncServiceResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SynchronisationTrigger {
    /**
     * Koin's get throws if no matching definition can be found from this scope.
     */
    override fun invoke(): SynchronisationTrigger {
        return `$this_inject`.getKoinScope().get(SynchronisationTrigger::class, qualifier, parameters)
    }
}
