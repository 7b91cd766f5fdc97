/*
 * Each invocation resolves a SyncRepository from the Koin scope of the wrapped ComponentCallbacks
 * and forwards the stored qualifier and parameters.
 */
package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import com.cysarex.data.repository.SyncRepository

@OptIn(KoinInternalApi::class)
class MainActivitySyncRepositoryResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SyncRepository {
    /**
     * A null qualifier selects the unqualified definition, and null parameters supply none.
     */
    override fun invoke(): SyncRepository {
        return `$this_inject`.getKoinScope().get(SyncRepository::class, qualifier, parameters)
    }
}
