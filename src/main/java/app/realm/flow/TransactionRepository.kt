/*
 * Wraps the transaction service so callers can edit transactions and read transactions, their
 * categories and their metadata. The two edit methods hand the service's Completable back
 * unchanged. The six fetch methods each put one service call into a cold Flow that emits its
 * Result, so every collection calls the service again. Each fetch comes in a URL form and a time
 * form, and the time form first turns the optional BkDateTime into an Instant.
 */
package app.realm.flow

import app.category.TransactionApi
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.transaction.EditTransactionJson
import com.cyrotia.network.dto.transaction.EditTransactionValues
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataCategoryJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.datetime.Instant
import app.util.ErrorReporter
import api.response.PaginatedResponse

class TransactionRepository(
    private val service: TransactionApi,
) {

    // A missing time is passed on as null.
    private fun BkDateTime?.convertTime(): Instant? {
        // it.millis is read as milliseconds since the epoch, so millis 1500 becomes 1.5 s after
        // the epoch.
        return this?.let { Instant.fromEpochMilliseconds(it.millis) }
    }

    /**
     * Sends one request with one EditTransactionValues per id, all with the same categoryId; an
     * empty id list still sends a request with no entries.
     */
    fun setTransactionsCategory(
        transactionIds: List<Long>,
        categoryId: Long,
    ): Completable {
        return service.editTransaction(
            EditTransactionJson(
                transactionIds.map { EditTransactionValues(it, categoryId) }
            )
        )
    }

    /**
     * The caller builds the full edit body, so values may differ per transaction.
     */
    fun editTransactions(json: EditTransactionJson): Completable {
        return service.editTransaction(json)
    }

    // Each fetch retries once after a 3 second pause; a remaining error is reported and emitted as a failed result.
    fun fetchCategoriesByUrl(url: String): Flow<Result<PaginatedResponse<TransactionMetadataCategoryJson>>> {
        return flow {
            // Retry applies only to thrown exceptions; a Result.failure returned by the service is
            // emitted directly, with no retry or report.
            val result = service.fetchTransactionCategory(url)
            emit(result)
        }.retry(1) {
            delay(3000)
            true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    /**
     * A null time reaches the service as null.
     */
    fun fetchCategoriesByTime(time: BkDateTime?): Flow<Result<PaginatedResponse<TransactionMetadataCategoryJson>>> {
        return flow {
            val result = service.searchTransactionCategories(time.convertTime())
            emit(result)
        }.retry(1) {
            delay(3000)
            true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    /**
     * Same retry and error handling as the category fetches, for metadata pages.
     */
    fun fetchMetadataByUrl(url: String): Flow<Result<PaginatedResponse<TransactionMetadataJson>>> {
        return flow {
            val result = service.fetchTransactionMetadata(url)
            emit(result)
        }.retry(1) {
            delay(3000)
            true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun fetchMetadataByTime(time: BkDateTime?): Flow<Result<PaginatedResponse<TransactionMetadataJson>>> {
        return flow {
            val result = service.searchTransactionMetadata(time.convertTime())
            emit(result)
        }.retry(1) {
            delay(3000)
            true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    /**
     * Same retry and error handling, for transaction pages.
     */
    fun fetchTransactionsByUrl(url: String): Flow<Result<PaginatedResponse<TransactionJson>>> {
        return flow {
            val result = service.fetchTransaction(url)
            emit(result)
        }.retry(1) {
            delay(3000)
            true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

    fun fetchTransactionsByTime(time: BkDateTime?): Flow<Result<PaginatedResponse<TransactionJson>>> {
        return flow {
            val result = service.searchTransactions(time.convertTime())
            emit(result)
        }.retry(1) {
            delay(3000)
            true
        }.catch {
            ErrorReporter.onError(it)
            emit(Result.failure(it))
        }
    }

}
