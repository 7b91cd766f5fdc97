@file:JvmName("ApiResults")

package app.common.api

/** The [Result] of a local call as an [ApiResult]: its value, or its exception as the error. */
fun <T> Result<T>.toApiResult(): ApiResult<T> =
    fold(onSuccess = { ApiResult.success(it) }, onFailure = { ApiResult.error(it) })

/** Same as [toApiResult]. */
fun <T> Result<T>.asApiResult(): ApiResult<T> = toApiResult()
