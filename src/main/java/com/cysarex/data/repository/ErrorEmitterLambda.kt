/*
 * Turns a caught throwable into a failed Result on a flow; the cause goes to ErrorReporter before
 * the emit, so it is reported even if emitting then throws.
 */
package com.cysarex.data.repository

import api.response.ObjectResponse
import app.util.ErrorReporter
import com.cysarex.data.repository.DocumentResponse
import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitterLambda {
    suspend inline fun collect(
        collector: FlowCollector<Result<ObjectResponse<DocumentResponse>>>,
        cause: Throwable,
    ) {
        ErrorReporter.onError(cause)
        collector.emit(Result.failure(cause))
    }
}
