/*
 * Wraps two API calls in cold flows, each emitting one Result: the tier screen list and a status
 * update. Nothing runs until a flow is collected. Each chain applies retryAfterDelay with one
 * retry, then catch reports exceptions thrown upstream and emits them as a failed Result.
 */
package repository

import api.TierScreenApi
import api.response.retryAfterDelay
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.tierscreen.TierScreenJson
import com.cyrotia.network.dto.json.tierscreen.UpdateTierScreenJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class TierScreenRepository(private val service: TierScreenApi) {

    fun fetchTierScreens(): Flow<Result<List<TierScreenJson>>> = flow {
        val result                 = service.getTierScreen()
        val resultWithList         = result.map { it.resources }
        // toMutableList copies the resources into a new list, so the emitted list is not the
        // response's own instance.
        val resultWithMutable      = resultWithList.map { it.toMutableList() as List<TierScreenJson> }

        emit(resultWithMutable)
    }
        .retryAfterDelay(
            retries = 1,
        )
        .catch { top ->
            ErrorReporter.onError(top)
            // Emitting here ends the flow normally with a failure value instead of rethrowing to
            // the collector.
            emit(Result.failure(top))
        }


    fun updateStatus(userId: Long, status: String): Flow<Result<Unit>> = flow {
        val json    = UpdateTierScreenJson(userId = userId, status = status)
        // A failure already held inside the Result is emitted as is and bypasses catch, which only
        // handles thrown exceptions.
        val result  = service.updateTierScreen(json = json)
        emit(result)
    }
        .retryAfterDelay(
            retries = 1,
        )
        .catch { top ->
            ErrorReporter.onError(top)
            emit(Result.failure(top))
        }
}
