/*
 * Runs a WorkManager background job that merges six repository flows of Result values into one
 * stream and collects it until every flow completes. Each emission is logged if it failed and
 * reported as progress, and the job succeeds only when all emissions succeeded.
 */
package com.cysarex.data.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.account.AccountRepository
import com.cysarex.data.repository.BankRepository
import com.cysarex.data.repository.CashbackRepository2
import com.cysarex.data.repository.CategoryRepository
import com.cysarex.data.repository.CurrencyRepository
import com.cysarex.data.repository.TransactionRepository
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.reduce
import kotlinx.coroutines.flow.withIndex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Synchronisation(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    companion object {
        const val BATCH_SIZE = 8
    }

    /**
     * Each dependency is resolved through Koin lazily, on its first use inside doWork.
     */
    private val syncRepository: TransactionRepository by inject()
    private val accountRepository: CashbackRepository2 by inject()
    private val bankRepository: CurrencyRepository by inject()
    private val categoryRepository: CategoryRepository by inject()
    private val preferencesRepository: BankRepository by inject()
    private val connectivityMonitor: AccountRepository by inject()

    override suspend fun doWork(): Result {
        // merge collects all six flows concurrently and interleaves their emissions, so order
        // across sources is not fixed, and the index counts emissions from all sources together.
        val results = merge(
            syncRepository.syncRefunds(),
            accountRepository.syncRewards(),
            bankRepository.fetchAndCacheRates(),
            categoryRepository.syncAll(),
            preferencesRepository.fetch(),
            connectivityMonitor.observeRemoteAccountIds()
        )

        // The sync succeeds only if every emitted result succeeded
        val finishResult = results.withIndex().onEach { value ->
            if (value.value.isFailure) {
                // A failure that carries no exception logs an empty message.
                Log.e("Sync Error", value.value.exceptionOrNull()?.stackTraceToString() ?: "")
            }

            // Publish progress as the index of the latest result
            setProgress(workDataOf("Progress" to value.index))
        }.map { value ->
            value.value.isSuccess
        }.reduce { a, b -> a && b }

        // If no result was emitted at all, reduce throws before this line is reached.
        return if (finishResult) Result.success() else Result.failure()
    }
}
