package com.cysarex.data.sync

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.identity.sessionId

/**
 * Starts and clears the [Synchronisation] worker. The work carries this session's id, which
 * MainViewModel observes to learn when the sync has finished.
 */
class SyncManager(private val context: Context) {

    /**
     * Enqueues the synchronisation; a sync already queued under the same name is replaced. Finished
     * records are pruned first: one that the legacy sync left under this session's id would keep the
     * request from being stored.
     */
    fun start() {
        val request = OneTimeWorkRequest.Builder(Synchronisation::class.java)
            .setId(sessionId)
            .build()
        val manager = WorkManager.getInstance(context)
        manager.pruneWork()
        manager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * Cancels the synchronisation and drops its finished records, so the next user starts anew.
     */
    fun clear() {
        val manager = WorkManager.getInstance(context)
        manager.cancelUniqueWork(WORK_NAME)
        manager.pruneWork()
    }

    companion object {
        private const val WORK_NAME = "synchronisation"
    }
}
