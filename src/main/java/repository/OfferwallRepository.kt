/*
 * Wraps two offerwall API calls in cold flows that each emit a single Result, re-running the call
 * at most once and turning a thrown exception into a reported failed result.
 */
package repository

import api.response.RetryAfterDelay
import app.category.OfferwallApi
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.offerwall.OfferwallJson
import com.cyrotia.network.dto.json.offerwall.UpdateOfferwallJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class OfferwallRepository(val service: OfferwallApi) {
    fun fetchOfferwalls(): Flow<Result<List<OfferwallJson>>> = flow {
        val result = service.fetchOfferwall()
        // A failed Result from the service passes through map unchanged; only a success is turned
        // into its resources list.
        emit(result.map { it.resources.map { json -> json } })
    }.retry(1, RetryAfterDelay()).catch { e ->
        // Report the failure and hand it downstream as a failed result
        ErrorReporter.onError(e)
        emit(Result.failure(e))
    }
    /**
     * Same retry-and-catch shape as fetchOfferwalls; the service's Result is emitted as is.
     */
    fun updateStatus(catalogId: Long, status: String): Flow<Result<Unit>> = flow {
        val result = service.updateOfferwall(UpdateOfferwallJson(catalogId = catalogId, status = status))
        emit(result)
    }.retry(1, RetryAfterDelay()).catch { e ->
        ErrorReporter.onError(e)
        emit(Result.failure(e))
    }
}
