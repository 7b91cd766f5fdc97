/*
 * Uploads an already built ID document body for the given id through the repository's loanMapper
 * and emits the returned Result to the collector.
 */
package com.cysarex.data.repository

import api.response.ObjectResponse
import com.cysarex.data.repository.DocumentResponse
import com.cysarex.data.repository.SendIDBody
import kotlinx.coroutines.flow.FlowCollector

class SendIdFlowLambda(
    private val repository: FundingRepository,
    private val id: Long,
    private val body: SendIDBody,
) {
    suspend fun collect(
        collector: FlowCollector<Result<ObjectResponse<DocumentResponse>>>,
    ) {
        val result = repository.loanMapper.uploadIdDocument(id, body)
        // Emits once per collect call, and a failed Result is passed on like a successful one.
        collector.emit(result)
    }
}
