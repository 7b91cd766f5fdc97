/*
 * Wraps calls to the LoanApi service in cold flows that each emit at most one Result per
 * collection. Each call covers loan simulation, funding creation and confirmation, loan status,
 * payment details, repayment schedule and document upload. Each public method calls the service
 * inside flow and turns the reply into a success or a failure. Through retry and catch, an
 * exception thrown in the block re-runs it once after three seconds, and a second throw is
 * reported to ErrorReporter and emitted as a failure. The injected service and mapper are the only
 * state, and nothing carries between calls.
 */
package com.cysarex.data.repository

import api.response.ObjectResponse
import app.category.LoanApi
import app.mapper.SimulateFundingMapper
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.FundingCreateData
import com.cyrotia.network.dto.json.LoanStatusJson
import com.cyrotia.network.dto.json.PaymentDetailsFieldsJson
import com.cyrotia.network.dto.json.PaymentDetailsJson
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
    /**
     * Maps a successful simulation through loanMapper; a failed Result from the service is passed
     * on as a failure without a retry.
     */
    fun simulateFunding(amount: Int, term: Int): Flow<Result<SimulateFundingCredit>> {
        return flow<Result<SimulateFundingCredit>> {
            val request = SimulationLoansJson(amount, term)
            val response = service.simulateLoan(request)
            emit(response.fold(
                onSuccess = { result -> Result.success(loanMapper.toSimulateFundingCredit(result)) },
                onFailure = { error -> Result.failure<SimulateFundingCredit>(error) }
            ))
        }
            .retry(1) {
                // The retry predicate runs only for exceptions thrown inside the flow block, not
                // for a Result.failure the service returns. Returning true after the three-second
                // wait re-runs the whole block, so the service is called at most twice per
                // collection.
                delay(3000)
                true
            }
            .catch { error ->
                ErrorReporter.onError(error)
                // catch handles only upstream exceptions, so an exception thrown by the collector
                // itself is not turned into a failure here.
                emit(Result.failure(error))
            }
    }

    fun createFunding(data: FundingCreateData): Flow<Result<FundingCreateResponse>> {
        return flow<Result<FundingCreateResponse>> {
            val response = service.createFunding(data)
            // getOrNull yields null both when the call failed and when it succeeded without a
            // resource, so both cases take the failure branch.
            val resource = response.getOrNull()?.resource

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
        return flow<Result<FundingCreateResponse>> {
            val response = service.createFunding(data)
            val resource = response.getOrNull()?.resource

            // When the call succeeds but the resource is null, exceptionOrNull is null and the
            // block emits nothing, so collectors must allow the flow to complete with no value.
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
        return flow<Result<ObjectResponse<ConfirmFundingResponse>>> {
            // Emits the service Result unchanged, so a failed confirmation reaches the collector
            // without being retried or reported.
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
        return flow<Result<LoanStatusJson>> {
            // getOrThrow throws the failure's exception, which sends a failed status call through
            // the retry and then the catch.
            val response = service.fetchLoanStatus(loanId).getOrThrow()
            // A null resource throws NullPointerException here, which is also retried once and
            // then emitted as a failure.
            val request = response.resource!!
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
        // fields is read when the method is called, not when the flow is collected, so later
        // changes to paymentDetails do not reach the form.
        val fields = paymentDetails.fields
        return flow<Result<String>> {
            emit(submitPaymentForm(paymentDetails.action, fields))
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

    /**
     * Same request as submitPaymentDetails: both post the form to paymentDetails.action.
     */
    fun updatePaymentDetails(paymentDetails: PaymentDetailsJson): Flow<Result<String>> {
        val fields = paymentDetails.fields
        return flow<Result<String>> {
            emit(submitPaymentForm(paymentDetails.action, fields))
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
        return flow<Result<PaymentDetailsJson>> {
            // A failed call throws and is retried; a successful call with no resource emits a
            // failure at once, without a retry.
            val response = service.fetchPaymentDetails(loanId).getOrThrow()
            val resource = response.resource
            if (resource != null) emit(Result.success(resource))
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
        return flow<Result<ObjectResponse<ScheduleResponse>>> {
            // The schedule Result is emitted as returned; only a thrown exception is retried.
            val response = service.fetchRepaymentSchedule(loanId, option)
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
        // The body is built once, outside the flow, and reused if the upload is retried. For
        // example, ["a"] sends idRecto "a"; ["a","b"] sends idRecto "a" and idVerso "b"; an empty
        // list or three or more ids send only the document type.
        val body = when (ids.size) {
            1 -> SendIDBody(
                idRecto = ids.first(),
                documentType = documentType
            )

            2 -> SendIDBody(
                idRecto = ids[0],
                idVerso = ids[1],
                documentType = documentType
            )

            else -> SendIDBody(
                documentType = documentType
            )
        }
        return flow<Result<ObjectResponse<DocumentResponse>>> {
            val response = service.uploadIdDocument(id, body)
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
        return flow<Result<ObjectResponse<DocumentResponse>>> {
            // Wraps ibanId in SendIbanBody; the service Result is emitted unchanged.
            val response = service.uploadIban(id, SendIbanBody(ibanId))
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

    /**
     * Being a suspend function, this must be called from a coroutine even though the request runs
     * only when the flow is collected. A failed call and a missing resource both become the same
     * generic exception.
     */
    suspend fun createFundingRequestFlow(data: FundingCreateData): Flow<Result<FundingCreateResponse>> = flow<Result<FundingCreateResponse>> {
        val fundingCreate: FundingCreateResponse? =
            service.createFundingRequest(data).getOrNull()?.resource
        fundingCreate?.let {
            emit(Result.success(it))
        } ?: emit(Result.failure(Exception("")))

    }
        .retry(1) {
            delay(3000)
            true
        }
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }

    suspend fun getLoanStatusFlow(loanId: Long): Flow<Result<LoanStatusJson>> = flow<Result<LoanStatusJson>> {
        // Unlike getLoanStatus, a failed call here is not thrown, so it gets no retry or
        // ErrorReporter report and becomes a generic failure.
        val loanStatus = service.fetchLoanStatus(loanId)
        loanStatus.getOrNull()?.resource?.let {
            emit(Result.success(it))
        } ?: emit(Result.failure(Exception("")))
    }
        .retry(1) {
            delay(3000)
            true
        }
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }

    /**
     * Posts the payment form to the payment page given by the funding's payment details; the
     * result holds the page's text.
     */
    private suspend fun submitPaymentForm(url: String, fields: PaymentDetailsFieldsJson): Result<String> =
        service.submitPaymentForm(
            url = url,
            version = fields.version,
            merchantId = fields.merchantId,
            merchantSiteId = fields.merchantSiteId,
            paymentOptionRef = fields.paymentOptionRef,
            orderRef = fields.orderRef,
            freeText = fields.freeText,
            decimalPosition = fields.decimalPosition,
            currency = fields.currency,
            country = fields.country,
            invoiceId = fields.invoiceId,
            customerRef = fields.customerRef,
            date = fields.date,
            amount = fields.amount,
            orderRowsAmount = fields.orderRowsAmount,
            orderFeesAmount = fields.orderFeesAmount,
            orderDiscountAmount = fields.orderDiscountAmount,
            orderShippingCost = fields.orderShippingCost,
            allowCardStorage = fields.allowCardStorage,
            storedCardId1 = fields.storedCardId1,
            storedCardLabel1 = fields.storedCardLabel1,
            merchantHomeUrl = fields.merchantHomeUrl,
            merchantBackUrl = fields.merchantBackUrl,
            merchantReturnUrl = fields.merchantReturnUrl,
            merchantNotifyUrl = fields.merchantNotifyUrl,
            hmac = fields.hmac,
            scoringToken = fields.scoringToken
        )
}
