/*
 * Declares the loan endpoints, all as suspend functions returning Result; most wrap their payload
 * in ObjectResponse, while fetchDocumentUrl and submitPaymentForm hand back a bare String. A loan
 * request is addressed by requestId, but its type differs between calls, so callers may need to
 * convert it.
 */
package app.category

import api.response.ObjectResponse
import com.cysarex.data.repository.ConfirmFundingBody
import com.cysarex.data.repository.ConfirmFundingResponse
import com.cysarex.data.repository.DocumentResponse
import com.cyrotia.network.dto.json.FundingCreateData
import com.cysarex.data.repository.FundingCreateResponse
import com.cyrotia.network.dto.json.LoanStatusJson
import com.cyrotia.network.dto.json.PaymentDetailsJson
import com.cysarex.data.repository.ScheduleResponse
import com.cysarex.data.repository.SendIDBody
import com.cysarex.data.repository.SendIbanBody
import com.cyrotia.network.dto.json.SimulateResponseJson
import com.cyrotia.network.dto.json.SimulationLoansJson

interface LoanApi {

    /**
     * Takes no requestId, unlike most calls below; the simulation is described wholly by the body.
     */
    suspend fun simulateLoan(body: SimulationLoansJson): Result<SimulateResponseJson>

    /**
     * Every form field travels as a separate argument and order matters, since several
     * neighbours share a type. Only the two stored-card fields may be null. On success the
     * Result holds the page's text.
     */
    suspend fun submitPaymentForm(
        url: String,
        version: String,
        merchantId: Int,
        merchantSiteId: String,
        paymentOptionRef: Int,
        orderRef: String,
        freeText: String,
        decimalPosition: String,
        currency: String,
        country: String,
        invoiceId: String,
        customerRef: String,
        date: String,
        amount: Int,
        orderRowsAmount: Int,
        orderFeesAmount: Int,
        orderDiscountAmount: String,
        orderShippingCost: String,
        allowCardStorage: Int,
        storedCardId1: String?,
        storedCardLabel1: String?,
        merchantHomeUrl: String,
        merchantBackUrl: String,
        merchantReturnUrl: String,
        merchantNotifyUrl: String,
        hmac: String,
        scoringToken: String,
    ): Result<String>

    suspend fun fetchLoanStatus(requestId: Long): Result<ObjectResponse<LoanStatusJson>>

    /**
     * Both identifiers are strings here, unlike the numeric requestId elsewhere, and the Result
     * holds a plain string rather than an ObjectResponse.
     */
    suspend fun fetchDocumentUrl(requestId: String, documentId: String): Result<String>

    /**
     * uploadIdDocument and uploadIban share the DocumentResponse result type, each tied to the
     * given requestId.
     */
    suspend fun uploadIdDocument(requestId: Long, body: SendIDBody): Result<ObjectResponse<DocumentResponse>>

    suspend fun uploadIban(requestId: Long, body: SendIbanBody): Result<ObjectResponse<DocumentResponse>>

    /**
     * requestId is an Int here, not a Long as in the other request calls, so a Long id must be
     * narrowed before calling.
     */
    suspend fun fetchRepaymentSchedule(requestId: Int, documentId: String): Result<ObjectResponse<ScheduleResponse>>

    suspend fun confirmFunding(requestId: Long, body: ConfirmFundingBody): Result<ObjectResponse<ConfirmFundingResponse>>

    suspend fun fetchPaymentDetails(requestId: Long): Result<ObjectResponse<PaymentDetailsJson>>

    /**
     * createFundingRequest and createFunding take and return the same types, so only the chosen
     * method tells the two calls apart.
     */
    suspend fun createFundingRequest(body: FundingCreateData): Result<ObjectResponse<FundingCreateResponse>>

    suspend fun createFunding(body: FundingCreateData): Result<ObjectResponse<FundingCreateResponse>>
}
