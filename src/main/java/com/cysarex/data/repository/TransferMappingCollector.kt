package com.cysarex.data.repository

import com.cysarex.data.entity.TransferData
import com.cysarex.utils.Resource
import com.cysarex.utils.toResult
import com.cyrotia.network.dto.transfer.TransferJson
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the downstream collector so each transfer result is mapped before it reaches the caller.
 */
class TransferMappingCollector(
    private val collector: FlowCollector<Resource<TransferData>>,
    private val repository: TransferRepository
) : FlowCollector<kotlin.Result<TransferJson>> {
    override suspend fun emit(value: Result<TransferJson>) {
        // Only a successful result is mapped; a failure is passed on as it is.
        val mapped = value.map { repository.mapper.map(it) }
        // The converted Result is emitted once per upstream value, keeping the original order.
        collector.emit(mapped.toResult())
    }
}
