/*
 * Exposes notification history as a cold flow: each collection calls the API once and retries once
 * with RetryAfterDelay. On final failure it reports the error and emits it as a failed Result.
 */
package repository

import api.NotificationApi
import api.response.Response
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.NotificationHistoriesJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class NotificationHistoryRepository(private val service: NotificationApi) {
    fun observeHistories(): Flow<Result<Response<NotificationHistoriesJson>>> =
        flow { emit(service.getNotificationHistories()) }
            .retry(1, RetryAfterDelay())
            .catch {
                ErrorReporter.onError(it)
                // Emitting here instead of rethrowing means collectors never receive the
                // exception.
                emit(Result.failure(it))
            }
}
