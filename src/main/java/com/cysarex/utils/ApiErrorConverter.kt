/*
 * Parses a throwable's message text as JSON into an ApiError, giving null when there is no message
 * or the JSON is malformed.
 */
package com.cysarex.utils

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException

class ApiErrorConverter(
    private val gson: Gson
) {
    fun parseError(throwable: Throwable): ApiError? {
        val message = throwable.message ?: return null
        return try {
            // Gson failures are caught below, so callers get null instead of an exception.
            gson.fromJson(message, ApiError::class.java)
        } catch (exception: JsonSyntaxException) {
            null
        } catch (exception: JsonIOException) {
            null
        }
    }

    class ApiUnknownErrorTypeException : Exception()

    companion object
}
