/*
 * When invoked, it fetches a ChatRepository from the Koin scope of the wrapped ComponentCallbacks,
 * using the stored qualifier and parameters.
 */
package com.cysarex.ui.main

import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import com.cysarex.data.repository.ChatRepository

@OptIn(KoinInternalApi::class)
class MainActivityTrackingResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ChatRepository {
    /**
     * Nothing is cached here. Whether repeated calls return the same instance depends on the Koin
     * definition.
     */
    override fun invoke(): ChatRepository {
        return `$this_inject`.getKoinScope().get(ChatRepository::class, qualifier, parameters)
    }
}
