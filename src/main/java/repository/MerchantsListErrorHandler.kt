/*
 * Reports a failure of the merchant list flow to ErrorReporter and emits the cause as
 * Result.failure, so the flow completes without rethrowing.
 */
package repository

import api.response.Response
import app.util.ErrorReporter
import com.cyrotia.network.dto.cashback.CashbackMerchantJson
import kotlinx.coroutines.flow.FlowCollector

internal class MerchantsListErrorHandler {
    suspend fun FlowCollector<Result<Response<CashbackMerchantJson>>>.handle(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }
}
