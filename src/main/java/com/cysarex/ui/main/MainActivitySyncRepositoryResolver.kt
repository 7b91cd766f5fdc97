package com.cysarex.ui.main

import android.content.ComponentCallbacks
import com.cysarex.data.repository.SyncRepository

class MainActivitySyncRepositoryResolver(
    private val `$this_inject`: ComponentCallbacks,
    private val qualifier: kz.a_2?,
    private val parameters: Function0<*>?
) : () -> SyncRepository {
    override fun invoke(): SyncRepository {
        // The scope is looked up on each call, so resolution follows the component's current
        // scope.
        return oy.a_2.a(`$this_inject`)
            .e(SyncRepository::class, qualifier, parameters)
    }
}
