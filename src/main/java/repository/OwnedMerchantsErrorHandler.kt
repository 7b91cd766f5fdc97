/*
 * Reports a failure of the owned merchants flow to ErrorReporter and emits the cause as
 * Result.failure, ending the flow without rethrowing.
 */
package repository

import api.response.Response
import app.util.ErrorReporter
import com.cyrotia.network.dto.cashback.CashbackOwnedMerchantJson
import kotlinx.coroutines.flow.FlowCollector

internal class OwnedMerchantsErrorHandler {
    suspend fun FlowCollector<Result<Response<CashbackOwnedMerchantJson>>>.handle(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }
}
