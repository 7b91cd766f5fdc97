/*
 * Decides which errors reach ErrorReporter. report drops non-reportable errors, 401 responses and
 * unknown-host failures for the sync host, and wraps Ktor HTTP response exceptions before
 * forwarding. errorFactory must be assigned before reportThrowable runs, because it builds the
 * error object from a raw throwable.
 */
package com.cysarex.utils

import app.util.ErrorReporter
import app.util.extractErrorCode
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ServerResponseException
import java.net.UnknownHostException

object ApiErrorHandler {

    /**
     * As a lateinit property, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorFactory: ErrorMappingUtils.ErrorMapper

    private fun isUnauthorized(error: ErrorMappingUtils) = error.throwable.extractErrorCode() == 401

    /**
     * This matches only when the message names the sync host; a null message counts as no match.
     */
    private fun isUnknownHostError(error: ErrorMappingUtils) =
        error.throwable is UnknownHostException && error.throwable.message?.contains("sync.service.example") ?: false

    private fun shouldIgnore(error: ErrorMappingUtils): Boolean =
        isUnknownHostError(error) || isUnauthorized(error)

    /** Wraps Ktor redirect, client and server response exceptions in a [BkHttpException]
     *  so that the reported error carries the original message and cause.
     */
    private fun wrapHttpError(e: Throwable): Throwable {
        return when (e) {
            is RedirectResponseException,
            is ClientRequestException,
            is ServerResponseException -> BkHttpException(e)
            else -> e
        }

    }

    fun report(error: ErrorMappingUtils) {
        if (!error.isReportable) {
            return
        }
        if (shouldIgnore(error)) {
            return
        }
        ErrorReporter.onError(wrapHttpError(error.throwable))
    }

    fun reportThrowable(t: Throwable) = report(errorFactory.fromThrowable(t))
}
