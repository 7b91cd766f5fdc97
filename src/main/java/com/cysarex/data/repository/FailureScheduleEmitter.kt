/*
 * Reports a throwable, then emits it to the collector as a failed schedule Result.
 */
package com.cysarex.data.repository

import com.cysarex.data.repository.ScheduleResponse
import kotlinx.coroutines.flow.FlowCollector
import app.util.ErrorReporter
import api.response.ObjectResponse

internal suspend fun FailureScheduleEmitter(
    collector: FlowCollector<Result<ObjectResponse<ScheduleResponse>>>,
    e: Throwable,
) {
    // Reporting comes first, so it still happens even if emit throws.
    ErrorReporter.onError(e)
    collector.emit(Result.failure(e))
}
