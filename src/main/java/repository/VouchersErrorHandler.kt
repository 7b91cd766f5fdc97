/*
 * Reports a failed voucher list load to ErrorReporter, then emits the cause as Result.failure so
 * collectors see no exception.
 */
package repository

import app.util.ErrorReporter
import com.cyrotia.network.dto.cashback.CashbackMerchantVouchersJson
import kotlinx.coroutines.flow.FlowCollector

internal class VouchersErrorHandler {
    suspend fun FlowCollector<Result<CashbackMerchantVouchersJson>>.handle(cause: Throwable) {
        ErrorReporter.onError(cause)
        emit(Result.failure(cause))
    }
}
