/*
 * Turns a caught error into a failed Result for collectors of paginated account pages.
 */
package com.cysarex.data.repository

import com.cyrotia.network.model.transfer.TransferAccountJson
import kotlinx.coroutines.flow.FlowCollector
import api.response.PaginatedResponse
import app.util.ErrorReporter

class AccountFailureEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<kotlin.Result<PaginatedResponse<TransferAccountJson>>>,
        error: Throwable
    ) {
        // The error is reported before it is emitted, so it is logged even if the emit throws.
        ErrorReporter.onError(error)
        collector.emit(Result.failure(error))
    }
}
