/*
 * Runs a synchronisation as a WorkManager job in two stages: it collects the good-deals flow, and
 * when that flow ends it collects the legacy sync flow. Each element of the second flow is
 * reported as job progress, and any error it carries is recorded in a shared Data builder. The
 * repository's refresh-state flow receives Queued before each stage, then Completed or Failed at
 * the end. The sync time is marked and the analytics event sent only when no error was recorded
 * and nothing threw.
 */
package com.cysarex.data.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import analytics.AnalyticsEvent
import analytics.OnboardingTracker
import com.cysarex.data.entity.RefreshState
import com.cysarex.data.repository.SyncRepository
import app.identity.sessionId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.CrashReporter
import java.util.UUID

class SynchronisationLegacy(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {

    private val repository: SyncRepository by inject()
    private val syncService: OnboardingTracker by inject()

    companion object {

        fun enqueue(context: Context) {
            CrashReporter.log("SynchronisationLegacy - start")
            val manager = WorkManager.getInstance(context)
            // Every WorkManager job of the app is cancelled and finished ones pruned before the
            // new request is enqueued.
            manager.cancelAllWork()
            manager.pruneWork()
            val requestBuilder = OneTimeWorkRequest.Builder(SynchronisationLegacy::class.java)
                .setId(sessionId)
            val request = requestBuilder.build()
            // The unique name is a fresh random UUID on each call, so in practice
            // APPEND_OR_REPLACE finds no existing chain to append to.
            WorkManager.getInstance(context).enqueueUniqueWork(
                UUID.randomUUID().toString(),
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                request
            )
        }
    }

    override suspend fun doWork(): Result {
        // Filled by the onEach callback below and returned as the failure output on both error
        // paths.
        val data = Data.Builder()
        CrashReporter.log("SynchronisationLegacy - doWork ")
        try {
            // Queued is emitted before any work runs; tryEmit drops the value if the flow
            // cannot take it without suspending.
            repository.observeRefreshState().tryEmit(RefreshState.Queued())
            repository.syncGoodDeals()
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Once the good deals flow ends, run the legacy synchronisation and report its progress
                    with(repository) {
                        observeRefreshState().tryEmit(RefreshState.Queued())
                        observeSync()
                            .flowOn(Dispatchers.IO)
                            .withIndex()
                            .onEach {
                                // The index is zero-based, so the third emitted state reports
                                // Progress 2.
                                val progressData = workDataOf("Progress" to it.index)
                                setProgress(progressData)
                                Log.i("SynchronisationLegacy", "progress $it")
                                // An error does not stop collection; a later error overwrites
                                // ERROR_MSG, so the last error's message is kept.
                                if (it.value.isError()) {
                                    Log.e("SynchronisationLegacy", "error $it")
                                    data.putBoolean("IS_ERROR", true)
                                    data.putString("ERROR_MSG", it.value.error.message)
                                }
                            }.collect()
                    }
                }.collect()
            val isError = data.build().getBoolean("IS_ERROR", false)
            // Completed is emitted on the success path and Failed on the error path.
            repository.observeRefreshState().tryEmit(if (isError) RefreshState.Failed() else RefreshState.Completed())
            if (isError) {
                return Result.failure(data.build())
            }

            // Reached only when no element carried an error.
            repository.markSyncedNow()

            syncService.trackFireAndForget(AnalyticsEvent.AbTestsSetup())

            return Result.success()
        } catch (e: Exception) {
            // Unlike tryEmit, emit suspends until the flow takes the value rather than dropping
            // it.
            repository.observeRefreshState().emit(RefreshState.Failed())
            Log.e("SynchronisationLegacy", "message $e")
            CrashReporter.recordException(e)
            return Result.failure(data.build())
        }
    }

}
