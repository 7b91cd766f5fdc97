/*
 * Reports a caught error, then emits it as a failed Result to collectors of a transfer list.
 */
package com.cysarex.data.repository

import app.util.ErrorReporter
import com.cyrotia.network.dto.transfer.TransferListJson
import kotlinx.coroutines.flow.FlowCollector

class TransferListFailureEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<kotlin.Result<TransferListJson>>,
        error: Throwable
    ) {
        ErrorReporter.onError(error)
        collector.emit(Result.failure(error))
    }
}
