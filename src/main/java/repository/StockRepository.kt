package repository

import api.StockService
import api.response.PaginatedResponse
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.StockJson
import kotlinx.datetime.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class StockRepository(
    private val service: StockService
) {

    // Get stocks since the given time (at most one retry; errors are reported and emitted as a failure)
    fun fetchStocks(since: Instant): Flow<Result<PaginatedResponse<StockJson>>> = flow {
        // Collecting again re-runs the request; a retry repeats it with the same since value.
        emit(service.fetchUpdatedStocks(since = since))
    }.retry(1L, RetryAfterDelay())
        .catch { e ->
            ErrorReporter.onError(e)
            emit(Result.failure(e))
        }
}
