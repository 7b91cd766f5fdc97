/*
 * Emits the service's Result for one account-number lookup as the flow's only value.
 */
package com.cysarex.data.repository

import com.cyrotia.network.model.transfer.TransferAccountJson
import kotlinx.coroutines.flow.FlowCollector
import api.response.PaginatedResponse

class AccountFetchFlow(
    private val repository: TransferRepository,
    private val accountNumber: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<kotlin.Result<PaginatedResponse<TransferAccountJson>>>
    ) {
        // An exception thrown by the service call is not caught here and propagates to the caller.
        collector.emit(repository.service.getAccountByNumber(accountNumber))
    }
}
