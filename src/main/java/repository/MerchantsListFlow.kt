/*
 * Wraps the merchant list request for the given ids in a cold flow that emits the service result
 * once and turns any exception from the request into Result.failure.
 */
package repository

import api.response.Response
import com.cyrotia.network.dto.cashback.CashbackMerchantJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class MerchantsListFlow(
    private val repository: CashbackRepository,
    private val ids: Array<out String>,
) {
    /**
     * The ids array is read into a list inside the flow body, so the request uses the array's
     * contents at collection time.
     */
    operator fun invoke(): Flow<Result<Response<CashbackMerchantJson>>> =
        flow<Result<Response<CashbackMerchantJson>>> {
            // An empty id list is passed on as null
            emit(repository.service.getMerchants(ids.toList().takeIf { it.isNotEmpty() }))
        }.catch { with(MerchantsListErrorHandler()) { handle(it) } }
}
