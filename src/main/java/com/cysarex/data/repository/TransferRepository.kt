package com.cysarex.data.repository

import com.cysarex.data.entity.TransferAccountDetailed
import com.cyrotia.network.model.transfer.TransferAccountJson
import api.response.PaginatedResponse
import app.util.ErrorReporter
import com.cysarex.utils.toResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The service is resolved from Dependency once, when the repository is constructed.
 */
class TransferRepository() {
    private val service: TransferService = Dependency.transferService

    /**
     * The upstream flow retries every failure after a 3 s pause and the predicate always returns
     * true, so the catch below is reached only by errors the retry does not handle, such as
     * cancellation.
     */
    fun getAccount(alias: String?): Flow<List<TransferAccountDetailed>> = TransferAccountFlow(flow {
        emit(service.getAccountByAlias(alias=alias))
    }.retry { delay(3000L); true }.catch { ErrorReporter.onError(it); emit(Result.failure(it)) })

    fun getAccounts(): Flow<List<TransferAccountDetailed>> = TransferAccountFlow(flow {
        emit(service.getAccounts())
    }.retry { delay(3000L); true }.catch { ErrorReporter.onError(it); emit(Result.failure(it)) })

    /**
     * Timestamps are converted in the device's current time zone, so the same account can show
     * different local times on differently configured devices.
     */
    private val mapper = ModelMapper<TransferAccountJson, TransferAccountDetailed> {
        TransferAccountDetailed(
            id = id,
            updatedAt = updatedAt.toLocalDateTime(TimeZone.currentSystemDefault()),
            createdAt = createdAt.toLocalDateTime(TimeZone.currentSystemDefault()),
            accountType = AccountType.from(accountType),
            currency = currency,
            balance = balance,
            createdFrom = createdFrom,
            name = name,
            number = number,
            iban = iban,
            isActive = isActive,
            serviceAccountSlug = serviceAccount?.alias,
            serviceAccountType = serviceAccount?.type
        )
    }

    // Maps each fetched page of accounts to entities, passing failures through.
    private inner class TransferAccountFlow(
        private val source: Flow<Result<PaginatedResponse<TransferAccountJson>>>
    ) : Flow<List<TransferAccountDetailed>> {
        /**
         * Each source emission yields exactly one list; a failed result goes through
         * toResult().value rather than being dropped, so the collector sees one emission per page
         * or per caught failure.
         */
        override suspend fun collect(collector: FlowCollector<List<TransferAccountDetailed>>) {
            source.collect { result ->
                collector.emit(result.map { it.resources.map { mapper.map(it) } }.toResult().value)
            }
        }
    }
}
