/*
 * Loads one merchant's vouchers as a cold flow that emits a single Result from the service.
 */
package repository

import com.cyrotia.network.dto.cashback.CashbackMerchantVouchersJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class VouchersFlow(
    private val repository: CashbackRepository,
    private val merchantId: String,
) {
    operator fun invoke(): Flow<Result<CashbackMerchantVouchersJson>> =
        flow<Result<CashbackMerchantVouchersJson>> {
            // An exception thrown here is caught below and emitted as Result.failure, so a failing
            // call still yields one value.
            emit(repository.service.getMerchantVouchers(merchantId))
        }.catch { with(VouchersErrorHandler()) { handle(it) } }
}
