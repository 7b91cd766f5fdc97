package com.cysarex.data.repository

import api.response.ObjectResponse
import app.category.LoanApi
import app.mapper.SimulateFundingMapper
import app.util.ErrorReporter
import com.cysarex.data.repository.ConfirmFundingBody
import com.cysarex.data.repository.ConfirmFundingResponse
import com.cysarex.data.repository.DocumentResponse
import com.cyrotia.network.dto.json.FundingCreateData
import com.cysarex.data.repository.FundingCreateResponse
import com.cyrotia.network.dto.json.LoanStatusJson
import com.cyrotia.network.dto.json.PaymentDetailsJson
import com.cysarex.data.repository.ScheduleResponse
import com.cysarex.data.repository.SendIDBody
import com.cyrotia.network.dto.json.SimulationLoansJson
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class FundingRepository(
    private val service: LoanApi,
    private val loanMapper: SimulateFundingMapper
) {
    fun simulateFunding(amount: Int, term: Int): Flow<Result<SimulateFundingCredit>> {
        return flow {
            val request = SimulationLoansJson(amount, term)
            val response = service.simulateLoan(request)
            // Only a thrown exception triggers the retry; a failed Result from the service is
            // passed through as-is and is not retried.
            emit(response.fold(
                onSuccess = { result -> Result.success(loanMapper.toSimulateFundingCredit(result)) },
                onFailure = { error -> Result.failure(error) }
            ))
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun createFunding(data: FundingCreateData): Flow<Result<FundingCreateResponse>> {
        return flow {
            val response = service.createFunding(data)
            val resource = response.getOrNull()?.resource

            // A success with a null resource is still reported as a failure, with a generic
            // exception when the response carries none.
            if (resource != null)
                emit(Result.success(resource))
            else emit(Result.failure(response.exceptionOrNull() ?: Exception("")))
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun retryCreateFunding(data: FundingCreateData): Flow<Result<FundingCreateResponse>> {
        return flow {
            val response = service.createFunding(data)
            val resource = response.getOrNull()?.resource

            // A success with a null resource emits nothing, so this flow can complete without a
            // value.
            if (resource != null) emit(Result.success(resource))
            else response.exceptionOrNull()?.let { emit(Result.failure(it)) }
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun confirmFunding(
        loanId: Long, code: Int, option: String
    ): Flow<Result<ObjectResponse<ConfirmFundingResponse>>> {
        return flow {
            val response = service.confirmFunding(loanId, ConfirmFundingBody(code, option))
            emit(response)
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun getLoanStatus(loanId: Long): Flow<Result<LoanStatusJson>> {
        return flow {
            // getOrThrow turns a failed Result into an exception, so a failed status call is
            // retried and reported, unlike a failed Result passed through elsewhere.
            val response = service.getLoanStatus(loanId).getOrThrow()
            val request = LoanStatusJson(response)
            emit(Result.success(request))
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun submitPaymentDetails(paymentDetails: PaymentDetailsJson): Flow<Result<String>> {
        // Read when the function is called, outside the flow, so an exception here is thrown to
        // the caller and is neither retried nor caught.
        val fields = paymentDetails.fields
        return flow {
            val response = service.submitPaymentDetails(fields)
            emit(Result.success(response.resource.paymentMethodId))
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun updatePaymentDetails(paymentDetails: PaymentDetailsJson): Flow<Result<String>> {
        val fields = paymentDetails.fields
        return flow {
            val response = service.updatePaymentMethod(fields)
            // A null resource throws here inside the flow, so it is retried once and then reported
            // as a failure.
            emit(Result.success(response.resource!!.paymentMethodId))
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun getPaymentDetails(loanId: Long): Flow<Result<PaymentDetailsJson>> {
        return flow {
            val response = service.getPaymentDetails(loanId)
            val resource = response.resource
            // A null resource becomes a failure without a cause and is not retried, since nothing
            // is thrown.
            if (resource != null) emit(Result.success(PaymentDetailsJson(resource)))
            else emit(Result.failure(Exception()))
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun getSchedule(
        loanId: Int, option: String
    ): Flow<Result<ObjectResponse<ScheduleResponse>>> {
        return flow {
            val response = service.getSchedule(loanId, option)
            emit(response)
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun sendDocumentIds(
        id: Long, documentType: String, ids: List<String>
    ): Flow<Result<ObjectResponse<DocumentResponse>>> {
        // One id is sent as the front side, and two as front and back. Any other count, including
        // zero or more than two, sends only the document type, and the ids are dropped.
        val body = when (ids.size) {
            1 -> SendIDBody(
                frontDocumentId = ids.first(),
                documentType = documentType
            )

            2 -> SendIDBody(
                frontDocumentId = ids[0],
                backDocumentId = ids[1],
                documentType = documentType
            )

            else -> SendIDBody(
                documentType = documentType
            )
        }
        // The body is built once, so a retry resends the same ids.
        return flow {
            val response = service.sendIds(id, body)
            emit(response)
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

    fun getIbanDocument(
        id: Long, ibanId: String
    ): Flow<Result<ObjectResponse<DocumentResponse>>> {
        return flow {
            val response = service.getIbanDocument(id, ibanId)
            emit(response)
        }
            .retry(1) {
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                emit(Result.failure(error))
            }
    }

}
