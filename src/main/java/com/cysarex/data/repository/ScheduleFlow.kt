/*
 * Builds a cold flow that fetches one loan's repayment schedule for a bucket on each collection,
 * emitting that Result as is.
 */
package com.cysarex.data.repository

import com.cysarex.data.repository.ScheduleResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import api.response.ObjectResponse

fun FundingRepository.ScheduleFlow(
    loanId: Int,
    bucket: String,
): Flow<Result<ObjectResponse<ScheduleResponse>>> = flow {
    // A thrown exception propagates to the collector rather than becoming a failed Result.
    emit(loanApi.fetchRepaymentSchedule(loanId = loanId, bucket = bucket))
}
