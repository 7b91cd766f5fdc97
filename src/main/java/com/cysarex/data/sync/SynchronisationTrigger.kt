/*
 * Starts a synchronisation by emitting Started on the repository's refresh-state flow and
 * enqueueing the worker.
 */
package com.cysarex.data.sync

import android.content.Context
import com.cysarex.data.entity.RefreshState
import com.cysarex.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SynchronisationTrigger(
    private val context: Context,
    private val synchronisationRepositoryLegacy: SyncRepository
) {

    fun start() {
        // The emit runs in a separate coroutine, so the worker may be enqueued before Started is
        // emitted.
        CoroutineScope(Dispatchers.IO).launch {
            synchronisationRepositoryLegacy.observeRefreshState().emit(RefreshState.Started())
        }
        SynchronisationLegacy.enqueue(context)
    }

    companion object
}
