/*
 * Wraps balance-history API calls in cold flows that emit the call's Result, pass through
 * retryAfterDelay, and then turn any exception still thrown into a reported Result.failure. For
 * daily history, paginate hands each page key to fetchDailyHistoryFlow, which applies the same
 * retry and catch steps.
 */
package repository

import api.BalanceHistoryApi
import api.response.PaginatedResponse
import api.response.Response
import api.response.paginate
import api.response.retryAfterDelay
import app.util.ErrorReporter
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.BalanceHistoryJson
import com.cyrotia.network.dto.json.DailyBalanceHistoryJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class BalanceHistoryRepository(
    private val service: BalanceHistoryApi,
) {
    fun fetchBalanceHistory(time: BkDateTime?): Flow<Result<Response<BalanceHistoryJson>>> {
        return flow { emit(service.getBalanceHistory(time)) }
            .retryAfterDelay()
            .catch { error ->
                ErrorReporter.onError(error)
                // Since catch follows retryAfterDelay, only errors that get past it reach here,
                // and the flow completes after this failure.
                emit(Result.failure(error))
            }
    }

    fun fetchDailyBalanceHistory(time: BkDateTime?): Flow<Result<PaginatedResponse<DailyBalanceHistoryJson>>> {
        return flow { emit(service.getDailyBalanceHistoryByDate(time)) }
                .retryAfterDelay()
                .catch { error ->
                    ErrorReporter.onError(error)
                    emit(Result.failure(error))
                }
                .paginate {
                    // Later pages are fetched by the key that paginate supplies, not by date.
                    fetchDailyHistoryFlow(it)
                }
    }

    private fun fetchDailyHistoryFlow(key: String): Flow<Result<PaginatedResponse<DailyBalanceHistoryJson>>> {
        return flow { emit(service.getDailyBalanceHistory(key)) }
            .retryAfterDelay()
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }
}
