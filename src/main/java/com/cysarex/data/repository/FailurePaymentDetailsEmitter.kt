/*
 * Reports a throwable, then passes it downstream as a failed payment-details Result.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.json.PaymentDetailsJson
import kotlinx.coroutines.flow.FlowCollector
import app.util.ErrorReporter

internal suspend fun FailurePaymentDetailsEmitter(
    collector: FlowCollector<Result<PaymentDetailsJson>>,
    e: Throwable,
) {
    // Reporting runs before emit, so it still happens if emit throws because collection was
    // cancelled.
    ErrorReporter.onError(e)
    collector.emit(Result.failure(e))
}
