/*
 * Sends one IBAN for the given id through the repository's loanMapper, wrapped in a SendIbanBody,
 * and emits the returned Result to the collector.
 */
package com.cysarex.data.repository

import api.response.ObjectResponse
import com.cysarex.data.repository.DocumentResponse
import com.cysarex.data.repository.SendIbanBody
import kotlinx.coroutines.flow.FlowCollector

class SendIbanFlowLambda(
    private val repository: FundingRepository,
    private val id: Long,
    private val iban: String,
) {
    suspend fun collect(
        collector: FlowCollector<Result<ObjectResponse<DocumentResponse>>>,
    ) {
        val result = repository.loanMapper.uploadIban(id, SendIbanBody(iban))
        // Emits once per collect call, and a failed Result is passed on like a successful one.
        collector.emit(result)
    }
}
