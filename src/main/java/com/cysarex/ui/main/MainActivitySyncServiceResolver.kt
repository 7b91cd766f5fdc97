package com.cysarex.ui.main

import android.content.ComponentCallbacks
import com.cysarex.data.sync.SynchronisationTrigger

class MainActivitySyncServiceResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: kz.a_2?,
    private val parameters: Function0<*>?
) : () -> SynchronisationTrigger {
    override fun invoke(): SynchronisationTrigger {
        // Resolves the trigger from the component's scope on each invocation.
        return oy.a_2.a(`$this_inject`)
            .e(SynchronisationTrigger::class, qualifier, parameters)
    }
}
