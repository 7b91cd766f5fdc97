/*
 * Forwards each upstream transfer-list Result to a Resource2 collector after mapping it to
 * entities.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.TransferDataList
import com.cysarex.utils.Resource2
import com.cysarex.utils.toResult
import com.cyrotia.network.dto.transfer.TransferListJson
import kotlinx.coroutines.flow.FlowCollector

internal class TransferListCollector<T>(
    private val collector: FlowCollector<Resource2<TransferDataList>>,
    private val repository: TransferRepository,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked; map only transforms a success, so a failure keeps its original
        // throwable.
        val result = (value as Result<TransferListJson>).map { repository.mapper.mapTransferList(it) }
        collector.emit(result.toResult())
    }
}
