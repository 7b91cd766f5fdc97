/*
 * Wraps the service's fetch and create calls in cold flows that each emit one Result, turning
 * thrown exceptions into failed Results.
 */
package repository

import api.response.retryWithDelay
import app.progression.ProgressionJson
import app.progression.ProgressionRequestJson
import app.util.ErrorReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import api.HttpTransport as ProgressionService

class ProgressionRepository(
    private val progressionService: ProgressionService
) {
    /**
     * Nothing runs until collection, and each new collection calls the service again.
     */
    fun fetchProgressions(): Flow<Result<List<ProgressionJson>>> = flow {
        val result = progressionService.getProgressions()
        emit(result)
    }
        .retryWithDelay(retries = 1L)
        .catch { cause: Throwable ->
            ErrorReporter.onError(cause)
            // catch only handles exceptions that get past retryWithDelay; a failed Result returned
            // by the service is emitted as is.
            emit(Result.failure(cause))
        }

    fun submitProgression(progression: ProgressionRequestJson): Flow<Result<Unit>> = flow {
        val result = progressionService.createProgression(progression)
        emit(result)
    }
        .retryWithDelay(retries = 1L)
        .catch { cause: Throwable ->
            ErrorReporter.onError(cause)
            // The error is reported before the failure is emitted, as in fetchProgressions.
            emit(Result.failure(cause))
        }
}
