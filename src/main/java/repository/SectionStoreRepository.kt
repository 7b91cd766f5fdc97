/*
 * Wraps section store API calls in cold flows that call the service on each collection, retry once
 * if RetryAfterDelay allows, then report any remaining exception and emit it as a failed Result.
 */
package repository

import api.SectionStoreApi
import api.response.RetryAfterDelay
import api.response.Response
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.SectionStoreJson
import com.cyrotia.network.dto.json.UpdateSectionStoreJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class SectionStoreRepository(
    private val service: SectionStoreApi
) {

    // Get the section store (at most one retry; errors are reported and emitted as a failure)
    fun fetchSections(): Flow<Result<Response<SectionStoreJson>>> = flow {
        // Only thrown exceptions trigger the retry, and a failed Result returned by the service
        // passes through unchanged.
        emit(service.getSectionStore())
    }.retry(1L, RetryAfterDelay())
        .catch { e ->
            ErrorReporter.onError(e)
            emit(Result.failure(e))
        }

    fun updateStatus(id: Long, status: String): Flow<Result<Unit>> = flow {
        // The request body holds just the id and status.
        emit(service.updateSectionStore(UpdateSectionStoreJson(id = id, status = status)))
    }.retry(1L, RetryAfterDelay())
        .catch { e ->
            ErrorReporter.onError(e)
            emit(Result.failure(e))
        }
}
