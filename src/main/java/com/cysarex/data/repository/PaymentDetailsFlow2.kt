package com.cysarex.data.repository

import com.cyrotia.network.dto.json.PaymentDetailsJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun FundingRepository.PaymentDetailsFlow2(loanId: Long): Flow<Result<PaymentDetailsJson>> = flow {
    // The loan id is passed through as the request id unchanged.
    val result = loanApi.fetchPaymentDetails(id = loanId)
    // A null result or null resource both leave json null.
    val json = result.getOrNull()?.resource
    // A failed call or a missing resource both end up as a failure.
    emit(if (json != null) Result.success(json) else Result.failure(Exception("")))
}
