/*
 * Emits the service's Result listing transfers for the stored account id as the only value.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.transfer.TransferListJson
import kotlinx.coroutines.flow.FlowCollector

class TransferListFetchFlow(
    private val repository: TransferRepository,
    private val accountId: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<kotlin.Result<TransferListJson>>
    ) {
        // Exceptions from listTransfers are not caught and reach the caller.
        collector.emit(repository.service.listTransfers(accountId))
    }
}
