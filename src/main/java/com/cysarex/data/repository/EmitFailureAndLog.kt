/*
 * Reports the throwable to the error reporter first, then emits it downstream as a failed Result.
 */
package com.cysarex.data.repository

import app.util.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

internal class EmitFailureAndLog {
    suspend operator fun invoke(collector: FlowCollector<Result<Unit>>, cause: Throwable) {
        ErrorReporter.onError(cause)
        collector.emit(Result.failure(cause))
    }
}
