/*
 * Wraps each loan and funding endpoint of LoanApi as a suspend call on the one injected
 * HttpClient, and returns a Result instead of throwing. Most calls send a typed body or query
 * parameters and decode the reply with body() into the type the signature asks for, mostly
 * ObjectResponseJson envelopes. The two calls that take a url go to the address the caller gives,
 * ask for HTML and return the raw response text. The last of them posts a URL-encoded form. No
 * state is kept besides the client, and nothing here forces an order on the calls.
 */
package app.category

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
import api.response.ObjectResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters

/**
 * Every method wraps its request in runCatching, so any exception from sending, receiving or
 * decoding the reply comes back as Result.failure and is not thrown to the caller.
 */
class FloaApiClient(private val client: HttpClient) : LoanApi {

    /**
     * The response type is taken from the declared return type, because body() is generic and is
     * inferred from the Result's type argument.
     */
    override suspend fun simulateLoan(json: SimulationLoansJson): Result<SimulateResponseJson> =
        runCatching { client.post("/v2/credits/loans/simulation") { setBody(json) }.body() }

    /**
     * Uses the same path as confirmFunding, but with GET to read the funding with this id where
     * confirmFunding uses PUT.
     */
    override suspend fun fetchLoanStatus(id: Long): Result<ObjectResponseJson<LoanStatusJson>> =
        runCatching { client.get("/v2/partners/floa/fundings/$id") { }.body() }

    override suspend fun fetchPaymentDetails(id: Long): Result<ObjectResponseJson<PaymentDetailsJson>> =
        runCatching { client.get("/v2/partners/floa/fundings/$id/payment-details") { }.body() }

    /**
     * amount and deliveryOption go into the query string, not the body, because parameter() adds
     * them to the URL of the GET.
     */
    override suspend fun fetchRepaymentSchedule(amount: Int, deliveryOption: String): Result<ObjectResponseJson<ScheduleResponse>> =
        runCatching {
            client.get("/v2/partners/floa/payments/schedule") {
                parameter("amount", amount)
                parameter("delivery_option", deliveryOption)
            }.body()
        }

    /**
     * Takes the same FundingCreateData as createFunding, but sends a PATCH to the clients path
     * where createFunding sends a POST to the fundings path.
     */
    override suspend fun createFundingRequest(data: FundingCreateData): Result<ObjectResponseJson<FundingCreateResponse>> =
        runCatching {
            client.patch("/v2/partners/floa/clients") { setBody(data) }.body()
        }

    override suspend fun createFunding(data: FundingCreateData): Result<ObjectResponseJson<FundingCreateResponse>> =
        runCatching {
            client.post("/v2/partners/floa/fundings") { setBody(data) }.body()
        }

    /**
     * The id goes in the path and the confirmation data goes in the body, so the caller must
     * already have the funding id.
     */
    override suspend fun confirmFunding(id: Long, body: ConfirmFundingBody): Result<ObjectResponseJson<ConfirmFundingResponse>> =
        runCatching { client.put("/v2/partners/floa/fundings/$id") { setBody(body) }.body() }

    override suspend fun uploadIdDocument(id: Long, body: SendIDBody): Result<ObjectResponseJson<DocumentResponse>> =
        runCatching {
            client.post("/v2/partners/floa/fundings/$id/documents/identities") { setBody(body) }.body()
        }

    override suspend fun uploadIban(id: Long, body: SendIbanBody): Result<ObjectResponseJson<DocumentResponse>> =
        runCatching { client.post("/v2/partners/floa/fundings/$id/documents/iban") { setBody(body) }.body() }

    /**
     * Returns the reply as plain text and does not decode it, so an HTML page comes back as a
     * string for the caller to handle.
     */
    override suspend fun fetchDocumentUrl(url: String, extra: String): Result<String> =
        runCatching {
            client.get(url) {
                header(HttpHeaders.Accept, "text/html")
                // header() adds a value and does not replace one, so the request carries both bkn
                // values under the same header name.
                header("bkn", "Partner")
                header("bkn", "NoAcmeDevice")
            }.bodyAsText()
        }

    override suspend fun submitPaymentForm(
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
    ): Result<String> = runCatching {
        // Sends a form-encoded POST. Every value must be a String, so the Int parameters are
        // turned into text with toString.
        client.post(url) {
            header(HttpHeaders.Accept, "text/html")
            header("bkn", "Partner")
            header("bkn", "NoAcmeDevice")
            setBody(
                FormDataContent(
                    Parameters.build {
                        append("version", version)
                        append("merchantId", merchantId.toString())
                        append("merchantSiteId", merchantSiteId)
                        append("paymentOptionRef", paymentOptionRef.toString())
                        append("orderRef", orderRef)
                        append("freeText", freeText)
                        append("decimalPosition", decimalPosition)
                        append("currency", currency)
                        append("country", country)
                        append("invoiceId", invoiceId)
                        append("customerRef", customerRef)
                        append("date", date)
                        // An amount of 1500, for example, is sent as the text 1500. Any decimal
                        // placement is carried in the separate decimalPosition field and is not
                        // applied here.
                        append("amount", amount.toString())
                        append("orderRowsAmount", orderRowsAmount.toString())
                        append("orderFeesAmount", orderFeesAmount.toString())
                        append("orderDiscountAmount", orderDiscountAmount)
                        append("orderShippingCost", orderShippingCost)
                        append("allowCardStorage", allowCardStorage.toString())
                        // A null stored card id or label is still sent, as an empty value, so
                        // these keys are always in the form.
                        append("storedCardId1", storedCardId1.orEmpty())
                        append("storedCardLabel1", storedCardLabel1.orEmpty())
                        append("merchantHomeUrl", merchantHomeUrl)
                        append("merchantBackUrl", merchantBackUrl)
                        append("merchantReturnUrl", merchantReturnUrl)
                        append("merchantNotifyUrl", merchantNotifyUrl)
                        // hmac and scoringToken are passed on exactly as the caller gave them.
                        // This method neither computes nor checks them.
                        append("hmac", hmac)
                        append("scoringToken", scoringToken)
                    },
                ),
            )
        }.bodyAsText()
    }
}
