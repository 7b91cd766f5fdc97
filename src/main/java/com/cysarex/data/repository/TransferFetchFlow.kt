/*
 * Emits the service's Result for the transfer with the stored uuid as the flow's only value.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.transfer.TransferJson
import kotlinx.coroutines.flow.FlowCollector

class TransferFetchFlow(
    private val repository: TransferRepository,
    private val uuid: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<kotlin.Result<TransferJson>>
    ) {
        // Each invoke performs one service call, and any thrown exception propagates.
        collector.emit(repository.service.getTransfer(uuid))
    }
}
