/*
 * Turns a flow of first pages into merged responses by fetching each following page through the
 * requester.
 */
package api.response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal fun <T> Flow<Result<PaginatedResponseJson<T>>>.paginate(
    requester: (uri: String) -> Flow<Result<PaginatedResponseJson<T>>>
): Flow<Result<PaginatedResponseJson<T>>> {
    // Page requests run on Dispatchers.IO.
    return flow { this@paginate.collect(PaginationCollector(this, requester)) }
        .flowOn(Dispatchers.IO)
}
