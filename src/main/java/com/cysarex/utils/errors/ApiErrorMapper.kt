package com.cysarex.utils.errors

import com.cysarex.utils.ApiErrorConverter
import com.cysarex.utils.ApiErrorType
import com.cysarex.utils.ErrorMappingUtils
import java.io.IOException

/**
 * Maps a failure to the app's error: no connection is a network error, an error body from the API
 * gives an API error with the API's message, anything else stays unknown.
 */
class ApiErrorMapper(private val converter: ApiErrorConverter) : ErrorMappingUtils.ErrorMapper {

    override fun map(throwable: Throwable): ErrorMappingUtils {
        if (throwable is IOException) {
            return ErrorMappingUtils(throwable, ErrorMappingUtils.ErrorType.NETWORK)
        }
        val apiError = converter.parseError(throwable)
            ?: return ErrorMappingUtils(throwable)
        val code = when (apiError.takeIf { it.hasType() }?.getTypeName()) {
            ApiErrorType.VALIDATION_ERROR.name -> ErrorMappingUtils.Code.API_VALIDATION_ERROR
            ApiErrorType.CONFLICT.name -> ErrorMappingUtils.Code.API_CONFLICT
            else -> ErrorMappingUtils.Code.UNKNOWN
        }
        return ErrorMappingUtils(
            throwable,
            ErrorMappingUtils.ErrorType.API,
            code,
            apiError.message ?: throwable.message
        )
    }
}
