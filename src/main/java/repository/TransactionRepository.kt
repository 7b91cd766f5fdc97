/*
 * Wraps three TransactionApi calls as cold flows that each emit the call's Result once per
 * collection. Each flow passes through retryAfterDelay before catch, so any exception still
 * escaping is reported to ErrorReporter and turned into an emitted Result.failure rather than
 * ending collection with an error.
 */
package repository

import api.TransactionApi
import api.response.PaginatedResponse
import api.response.retryAfterDelay
import app.util.ErrorReporter
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class TransactionRepository(private val service: TransactionApi) {
    fun getLatestTransaction(): Flow<Result<PaginatedResponse<TransactionJson>>> =
        flow {
            // The call runs only when the flow is collected; a returned Result, failed or not, is
            // emitted unchanged, and only thrown exceptions reach catch.
            emit(service.getTransactions())
        }
            .retryAfterDelay(1L)
            .catch { throwable ->
                ErrorReporter.onError(throwable)
                // catch sees only upstream errors, so an exception thrown by the collector itself
                // is not converted here.
                emit(Result.failure(throwable))
            }

    fun getTransactionMetadata(date: BkDateTime): Flow<Result<PaginatedResponse<TransactionMetadataJson>>> =
        flow {
            emit(service.getTransactionMetadata(date))
        }
            .retryAfterDelay(1L)
            .catch { throwable ->
                ErrorReporter.onError(throwable)
                emit(Result.failure(throwable))
            }

    fun getTransactionByDate(date: BkDateTime): Flow<Result<PaginatedResponse<TransactionJson>>> =
        flow {
            emit(service.getTransactionsSince(date))
        }
            .retryAfterDelay(1L)
            .catch { throwable ->
                ErrorReporter.onError(throwable)
                emit(Result.failure(throwable))
            }
}
