/*
 * Wraps the CoachApi feed calls as cold flows that each emit one Result. A call that throws is
 * re-run at most once if RetryAfterDelay allows it. If it still throws, the error goes to
 * ErrorReporter and is emitted as a failed Result.
 */
package repository

import api.CoachApi
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.feed.FeedJson
import com.cyrotia.network.dto.feed.UpdateCardStatusJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class FeedRepository(
    private val service: CoachApi
) {
    fun fetchFeed(after: String = ""): Flow<Result<FeedJson>> =
        flow { emit(service.getFeed(after)) }
            .retry(1, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                // This runs only after retry gives up. A failed Result that getFeed returns,
                // rather than throws, passes straight through without retry or reporting.
                emit(Result.failure(error))
            }

    fun updateCardStatus(json: UpdateCardStatusJson): Flow<Result<Unit>> =
        flow { emit(service.updateCardStatus(json)) }
            .retry(1, RetryAfterDelay())
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
}
