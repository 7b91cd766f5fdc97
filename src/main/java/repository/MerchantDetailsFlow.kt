/*
 * Wraps the voucher order form request for one merchant and voucher in a cold flow that emits the
 * service result once. Each call to invoke returns a new flow, and the request runs again on every
 * collection.
 */
package repository

import api.response.ObjectResponse
import com.cyrotia.network.dto.cashback.CashbackMerchantDetailsJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class MerchantDetailsFlow(
    private val repository: CashbackRepository,
    private val merchantId: String,
    private val voucherId: String
) {
    operator fun invoke(): Flow<Result<ObjectResponse<CashbackMerchantDetailsJson>>> {
        return flow<Result<ObjectResponse<CashbackMerchantDetailsJson>>> {
            // Only exceptions thrown here reach the catch below, which emits them as a single
            // Result.failure; a returned result is emitted unchanged.
            emit(repository.service.getVoucherOrderForm(merchantId, voucherId))
        }.catch { with(MerchantDetailsErrorHandler()) { handle(it) } }
    }
}
