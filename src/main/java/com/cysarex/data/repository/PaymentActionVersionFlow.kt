/*
 * Builds a cold flow that calls loanApi for a document URL on each collection and emits its Result
 * unchanged.
 */
package com.cysarex.data.repository

import com.cyrotia.network.dto.json.PaymentDetailsFieldsJson
import com.cyrotia.network.dto.json.PaymentDetailsJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FundingRepository.PaymentActionVersionFlow(
    details: PaymentDetailsJson, fields: PaymentDetailsFieldsJson,
): Flow<Result<String>> = flow {
    // The action comes from details and the version from fields; an exception thrown by the call
    // is not wrapped and reaches the collector.
    emit(loanApi.fetchDocumentUrl(action = details.action, version = fields.version))
}
