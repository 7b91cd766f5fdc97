/*
 * Maps each Result in a Flow through a caller's block, re-emitting failures unchanged so errors
 * reach the collector as values. The list variant maps every item in resources, the object variant
 * maps its single resource, and the plain variant maps the value itself.
 */
package app.convert

import api.response.ObjectResponse
import api.response.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each function needs its own JVM name because all three extend Flow and would otherwise clash
 * after type erasure.
 */
@JvmName("convertListResponseJson")
fun <T, U> Flow<Result<Response<T>>>.convertListResponse(block: (T) -> U): Flow<Result<List<U>>> {
    return map { onEach ->
        onEach.fold(
            onSuccess = { success ->
                Result.success(success.resources.map(block))
            },
            onFailure = {
                Result.failure(it)
            },
        )
    }
}

@JvmName("convertObjectResponseJson")
fun <T, U> Flow<Result<ObjectResponse<T>>>.convertObjectResponse(block: (T) -> U): Flow<Result<U>> {
    // The resource is asserted non-null, so a success with a null resource throws from the flow
    // instead of becoming a failure.
    return map { onEach ->
        onEach.fold(
            onSuccess = {
                Result.success(block(it.resource!!))
            },
            onFailure = {
                Result.failure(it)
            },
        )
    }
}

@JvmName("convertResponseJson")
fun <T, U> Flow<Result<T>>.convertResponse(block: (T) -> U): Flow<Result<U>> {
    return map { onEach ->
        onEach.fold(
            onSuccess = {
                Result.success(block(it))
            },
            onFailure = {
                Result.failure(it)
            },
        )
    }
}
