/*
 * Requests the merchants owned since a given time as a cold flow that emits the service result
 * once. Exceptions from the request are reported and emitted as Result.failure.
 */
package repository

import api.response.Response
import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.cashback.CashbackOwnedMerchantJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class OwnedMerchantsFlow(
    private val repository: CashbackRepository,
    private val time: BkDateTime?,
) {
    /**
     * The time reaches the service as its toString text, so the format sent is whatever BkDateTime
     * produces.
     */
    operator fun invoke(): Flow<Result<Response<CashbackOwnedMerchantJson>>> =
        flow<Result<Response<CashbackOwnedMerchantJson>>> {
            // Without a time, the epoch is sent
            emit(repository.service.getOwnedMerchants((time ?: BkDateTime(0L)).toString()))
        }.catch { with(OwnedMerchantsErrorHandler()) { handle(it) } }
}
