/*
 * Adapts an upstream flow of raw transfer Results into Resource values holding mapped
 * TransferData. Each collect re-collects the upstream and routes every item through a
 * TransferMappingCollector in the same coroutine.
 */
package com.cysarex.data.repository

import com.cysarex.data.entity.TransferData
import com.cysarex.utils.Resource
import com.cyrotia.network.dto.transfer.TransferJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransferMappingFlow(
    private val upstream: Flow<kotlin.Result<TransferJson>>,
    private val repository: TransferRepository
) : Flow<Resource<TransferData>> {
    override suspend fun collect(collector: FlowCollector<Resource<TransferData>>) {
        upstream.collect(TransferMappingCollector(collector, repository))
    }
}
