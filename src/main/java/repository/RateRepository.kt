/*
 * Wraps two RateApi calls in cold flows that emit each call's Result. Each flow restarts once if
 * RetryAfterDelay approves the error. A final error is reported and emitted as a failure.
 */
package repository

import api.RateApi
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.ShowRateJson
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class RateRepository(
    private val service: RateApi
) {

    fun setRateStatus(
        status: String,
        score: Int?
    ) = flow {
        emit(service.sendRateFeedback(status, score))
    }.retry(
        retries = 1L,
        predicate = RetryAfterDelay()
    ).catch { error ->
        ErrorReporter.onError(error)
        // Emitting a failure instead of rethrowing means collectors receive a Result rather than
        // an exception.
        emit(Result.failure(error))
    }

    fun getRate() = flow<Result<ShowRateJson>> {
        emit(service.getShowRate())
    }.retry(
        retries = 1L,
        predicate = RetryAfterDelay()
    ).catch { error ->
        ErrorReporter.onError(error)
        emit(Result.failure(error))
    }
}
