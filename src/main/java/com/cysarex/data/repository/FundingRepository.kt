package com.cysarex.data.repository

import app.category.LoanApi
import app.util.ErrorReporter
import com.cyrotia.network.dto.json.FundingCreateData
import com.cysarex.data.repository.FundingCreateResponse
import com.cyrotia.network.dto.json.LoanStatusJson
import com.cyrotia.network.dto.json.PaymentDetailsFieldsJson
import com.cyrotia.network.dto.json.PaymentDetailsJson
import com.cyrotia.network.dto.json.creditline.SimulateFundingCredit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

/**
 * Each flow is cold, so nothing is requested until it is collected, and every collection repeats
 * the request.
 */
class FundingRepository(
    private val loanMapper: LoanApi
) {

    suspend fun simulateFundingFlow(amount: Int): Flow<Result<SimulateFundingCredit>> = flow {
        val credit = loanMapper.simulateFundingCredit(amount).getOrNull()?.resource
        if (credit != null) {
            emit(Result.success(credit))
        } else {
            // Emitting a failure does not throw, so a missing resource ends the flow here and is
            // not retried.
            emit(Result.failure(Exception("")))
        }
    }
        // Waits 3 seconds and retries on every failure
        .retry {
            // Only exceptions thrown while the request runs reach this block. Returning true
            // retries them every 3000 ms with no limit.
            delay(3000)
            true
        }
        .catch { cause ->
            ErrorReporter.onError(cause)
            // This runs only for an exception that escapes retry, and it turns it into a failed
            // Result so collectors never see it thrown.
            emit(Result.failure(cause))
        }

    suspend fun confirmFundingFlow(customerId: Int): Flow<Result<String>> = flow {
        loanMapper.confirmFundingCredit(customerId).getOrNull()?.resource?.let {
            emit(Result.success(it))
        } ?: emit(Result.failure(Exception("")))
    }
        .retry {
            delay(3000)
            true
        }
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }


    /**
     * This has the same retry rules, so if a thrown error ends up repeating the request,
     * createFundingRequest may be called more than once for the same data.
     */
    suspend fun createFundingRequestFlow(data: FundingCreateData): Flow<Result<FundingCreateResponse>> = flow {
        val fundingCreate: FundingCreateResponse? =
            loanMapper.createFundingRequest(data).getOrNull()?.resource
        fundingCreate?.let {
            emit(Result.success(it))
        } ?: emit(Result.failure(Exception("")))

    }
        .retry {
            delay(3000)
            true
        }
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }

    suspend fun getLoanStatusFlow(loanId: Long): Flow<Result<LoanStatusJson>> = flow {
        val loanStatus = loanMapper.fetchLoanStatus(loanId)
        loanStatus.getOrNull()?.resource?.let {
            emit(Result.success(it))
        } ?: emit(Result.failure(Exception("")))
    }
        .retry {
            delay(3000)
            true
        }
        .catch { cause ->
            ErrorReporter.onError(cause)
            emit(Result.failure(cause))
        }

    /**
     * Unlike the others, this flow has no retry or catch. It emits the call's value as it is, and
     * any exception reaches the collector.
     */
    suspend fun sendPaymentDetailsFlow(
        json: PaymentDetailsJson,
        fields: PaymentDetailsFieldsJson
    ): Flow<Result<String>> = flow {
        emit(
            loanMapper.sendPaymentDetails(
                option = json.action,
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
        )
    }
}
