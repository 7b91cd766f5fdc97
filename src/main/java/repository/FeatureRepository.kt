/*
 * Loads feature lists as flows of Result, one from DeviceInfo and one from FeatureApi keyed by a
 * distinct id. Each flow emits the call's Result, may retry once through RetryAfterDelay, reports
 * any remaining exception and emits it as a failure, then maps success to the response's resources
 * list.
 */
package repository

import api.DeviceInfo
import api.FeatureApi
import api.response.RetryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.FeatureJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry

class FeatureRepository(private val service: DeviceInfo, private val serviceNc: FeatureApi) {

    /**
     * The request is retried at most once, after RetryAfterDelay's pause;
     * the catch below sees only the error left after that.
     */
    fun fetchFeatures(): Flow<Result<List<FeatureJson>>> = flow {
        val result = service.fetchFeatures()
        emit(result)
    }.retry(1) { cause -> RetryAfterDelay().invoke(cause) }
        .catch { e ->
            ErrorReporter.onError(e)
            // The map below passes this failure through unchanged, so collectors get a failed
            // Result instead of an exception.
            emit(Result.failure(e))
        }.map { result ->
            result.fold(
                onSuccess = { Result.success(it.resources) },
                onFailure = { Result.failure(it) })
        }

    /**
     * Same retry, catch and map steps as fetchFeatures, but the request goes to serviceNc with the
     * given distinctId.
     */
    fun fetchFeaturesByDistinctId(distinctId: String): Flow<Result<List<FeatureJson>>> = flow {
        val result = serviceNc.getFeatures(distinctId)
        emit(result)
    }.retry(1) { cause -> RetryAfterDelay().invoke(cause) }
        .catch { e ->
            ErrorReporter.onError(e)
            emit(Result.failure(e))
        }
        .map { result ->
            result.fold(
                onSuccess = { Result.success(it.resources) },
                onFailure = { Result.failure(it) })
        }

}
