/*
 * Wraps TileApi calls for fetching tiles and updating a tile status in cold flows that retry a
 * failure once, then report the error and emit it as a failed Result instead of throwing to the
 * collector.
 */
package repository

import api.TileApi
import api.response.RetryAfterDelay
import api.response.Response
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.TileJson
import com.cysarex.data.campaign.UpdateTileJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class TileRepository(private val service: TileApi) {

    fun fetchTiles(): Flow<Result<Response<TileJson>>> {
        // Nothing runs until the flow is collected, and each collection calls getTiles again.
        return flow<Result<Response<TileJson>>> { emit(service.getTiles()) }
            .retry(1, RetryAfterDelay())
            .catch { cause ->
                ErrorReporter.onError(cause)
                emit(Result.failure(cause))
            }
    }

    /**
     * With isSkipping true the API is never called and the flow emits a success.
     */
    fun updateTile(id: Long, status: String, isSkipping: Boolean): Flow<Result<Unit>> {
        return flow<Result<Unit>> {
            // When skipping, report success without calling the API
            emit(if (!isSkipping) service.updateTile(UpdateTileJson(id, status)) else Result.success(Unit))
        }
            .retry(1, RetryAfterDelay())
            .catch { cause ->
                ErrorReporter.onError(cause)
                emit(Result.failure(cause))
            }
    }
}
