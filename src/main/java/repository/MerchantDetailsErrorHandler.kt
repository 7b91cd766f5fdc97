/*
 * Reports a failure of the merchant details flow to ErrorReporter, then emits the cause as
 * Result.failure so collectors receive a value instead of an exception.
 */
package repository

import api.response.ObjectResponse
import app.util.ErrorReporter
import com.cyrotia.network.dto.cashback.CashbackMerchantDetailsJson
import kotlinx.coroutines.flow.FlowCollector

internal class MerchantDetailsErrorHandler {
    suspend fun FlowCollector<Result<ObjectResponse<CashbackMerchantDetailsJson>>>.handle(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }
}
