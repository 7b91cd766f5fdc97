package com.cysarex.utils

import app.util.extractErrorCode

/**
 * An error as the app hands it around: the [throwable] that caused it, its kind ([type]), the
 * app's [error] code for it and a [message] to show or report. [isReportable] false keeps it out
 * of the crash reports ([ApiErrorHandler.report]).
 */
class ErrorMappingUtils @JvmOverloads constructor(
    val throwable: Throwable,
    val type: ErrorType = ErrorType.UNKNOWN,
    val error: Code = Code.UNKNOWN,
    val message: String? = throwable.message,
    val isReportable: Boolean = true,
) {

    enum class ErrorType {
        NETWORK,
        API,
        UNKNOWN
    }

    /** Codes that a screen hands back to the one that started it (as a Serializable extra). */
    enum class Code {
        ITEM_PASSWORD_INCORRECT,
        API_VALIDATION_ERROR,
        API_CONFLICT,
        UNKNOWN
    }

    /** Turns any failure into an [ErrorMappingUtils]. */
    interface ErrorMapper {
        fun map(throwable: Throwable): ErrorMappingUtils

        fun fromThrowable(throwable: Throwable): ErrorMappingUtils = map(throwable)
    }

    /** The HTTP status code carried by the throwable's message, if any. */
    val code: Int?
        get() = throwable.extractErrorCode()

    override fun toString(): String = "ErrorMappingUtils(type=$type, error=$error, message=$message)"

    companion object {
        @JvmStatic
        fun fromMessage(message: String): ErrorMappingUtils =
            ErrorMappingUtils(Exception(message), message = message)
    }
}
