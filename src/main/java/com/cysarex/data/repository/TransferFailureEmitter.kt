/*
 * Reports a caught error, then emits it downstream as a failed single-transfer Result.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.transfer.TransferJson
import app.util.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

class TransferFailureEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<kotlin.Result<TransferJson>>,
        error: Throwable
    ) {
        // Reporting comes first, so it happens even if emitting fails.
        ErrorReporter.onError(error)
        collector.emit(Result.failure(error))
    }
}
