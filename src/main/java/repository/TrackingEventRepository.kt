/*
 * Wraps each EventDispatcher call in a cold Flow that emits the call's Result, retries a failed
 * call at most once as RetryAfterDelay decides, and otherwise reports the error to ErrorReporter
 * and emits Result.failure instead of throwing.
 */
package repository

import api.EventDispatcher
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.tracking.TrackingEventJson
import com.cyrotia.network.dto.tracking.UserEventJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class TrackingEventRepository(private val service: EventDispatcher) {
    fun trackEvent(body: TrackingEventJson): Flow<Result<Unit>> = flow {
        emit(service.track(body))
    }.retry(1, RetryAfterDelay()).catch {
        // Only upstream failures reach this block, so an exception thrown by the collector itself
        // is not turned into a failure value.
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    fun trackEventFallback(body: TrackingEventJson): Flow<Result<Unit>> = flow {
        emit(service.trackNc(body))
    }.retry(1, RetryAfterDelay()).catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }

    fun trackUserEvent(uuid: String, json: UserEventJson): Flow<Result<Unit>> = flow {
        emit(service.trackUser(uuid, json))
    }.retry(1, RetryAfterDelay()).catch {
        ErrorReporter.onError(it)
        emit(Result.failure(it))
    }
}
