/*
 * Reports a throwable, then emits it downstream as a failed String Result.
 */
package com.cysarex.data.repository

import kotlinx.coroutines.flow.FlowCollector
import app.util.ErrorReporter

internal suspend fun FailureStringEmitter(collector: FlowCollector<Result<String>>, e: Throwable) {
    ErrorReporter.onError(e)
    collector.emit(Result.failure(e))
}
