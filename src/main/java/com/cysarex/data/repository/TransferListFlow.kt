/*
 * Wraps a flow of transfer-list JSON results as a flow of Resource2 entities, doing no work until
 * it is collected.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.TransferDataList
import com.cysarex.utils.Resource2
import com.cyrotia.network.dto.transfer.TransferListJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransferListFlow(
    private val flow: Flow<Result<TransferListJson>>,
    private val repository: TransferRepository,
): Flow<Resource2<TransferDataList>> {
    override suspend fun collect(collector: FlowCollector<Resource2<TransferDataList>>) {
        // Each collection subscribes to the upstream again through a new TransferListCollector.
        flow.collect(TransferListCollector(collector, repository))
    }
}
