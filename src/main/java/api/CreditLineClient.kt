/*
 * Wraps the credit-line endpoints of a remote service behind CreditLineApi, keeping the injected
 * Ktor HttpClient as its only state. Every method follows one path: build an HttpRequestBuilder
 * with a timeout, a path, an optional query parameter, an optional body and a verb, run it through
 * HttpStatement, then read the response as the expected JSON type. Each sequence runs inside
 * runCatching, so network, timeout and decoding errors come back as a failed Result instead of
 * being thrown. One method streams the response bytes into a file instead of decoding them.
 */
package api

import com.cyrotia.network.dto.json.creditline.AddDocumentDataJson
import com.cyrotia.network.dto.json.creditline.AddDocumentResponseJson
import com.cyrotia.network.dto.json.creditline.CreateFolderResponseJson
import com.cyrotia.network.dto.json.creditline.CreditLineJsonData
import com.cyrotia.network.dto.json.creditline.CreditLineResponseJson
import com.cyrotia.network.dto.json.creditline.SignedCreditLineJson
import com.cyrotia.network.dto.json.creditline.SimulateCLDataJson
import com.cyrotia.network.dto.json.creditline.SimulateCLResponseJson
import com.cyrotia.network.dto.json.creditline.StatementCreditLineJson
import com.cyrotia.network.dto.json.creditline.StatusDemandJson
import com.cyrotia.network.dto.json.creditline.SubscribeCLDataJson

import api.response.ResponseJson

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import io.ktor.utils.io.copyTo

import java.io.File

/**
 * Paths here carry no host, so where requests go and how bodies are encoded depend on the client
 * passed in; no per-call state is kept, so methods may be called in any order.
 */
class CreditLineClient(private val client: HttpClient) : CreditLineApi {

    override suspend fun getCreditLine(id: String): Result<CreditLineResponseJson> {
        // runCatching turns any exception from building, sending or decoding into Result.failure,
        // so callers inspect the Result instead of using try/catch.
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout {
                    // 120000 ms allows each request two minutes end to end; every method repeats
                    // the same limit.
                    requestTimeoutMillis = 120000L
                }
                // Adds bkn=Authenticated_Dsp2 to the query string; only this method, getStatements
                // and subscribeCreditLine send it.
                parameter("bkn", "Authenticated_Dsp2")
                url("/v2/credits/credits-lines/$id")
                method = HttpMethod.Get
            }
            // execute() sends the request and returns the response, which body() then decodes with
            // the client's configured converters.
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            response.body<CreditLineResponseJson>()
        }
    }

    override suspend fun createFolder(data: CreditLineJsonData): Result<CreateFolderResponseJson> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                url("/v2/credits/credits-lines")
                // The data object is handed to the client unchanged; its conversion to the wire
                // format happens in the client's pipeline.
                setBody(data)
                method = HttpMethod.Post
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            response.body<CreateFolderResponseJson>()
        }
    }

    override suspend fun getDemandStatus(id: String): Result<StatusDemandJson> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                url("/v2/credits/credits-lines/$id/status")
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            response.body<StatusDemandJson>()
        }
    }

    // Writes the statement body into the given file; the result holds the number of bytes copied.
    override suspend fun uploadDocument(id: String, statementId: String, file: File): Result<Any> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                url("/v2/credits/credits-lines/$id/statements/$statementId")
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            // bodyAsChannel exposes the response as a byte stream, and copyAndClose pumps it into
            // a write channel on the file, closing that channel when the stream ends.
            response.bodyAsChannel().copyAndClose(file.writeChannel())
        }
    }

    override suspend fun getStatements(id: String): Result<ResponseJson<StatementCreditLineJson>> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                parameter("bkn", "Authenticated_Dsp2")
                url("/v2/credits/credits-lines/$id/statements")
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            // The reply is decoded as a ResponseJson wrapper parameterized by
            // StatementCreditLineJson, not as a bare statement object.
            response.body<ResponseJson<StatementCreditLineJson>>()
        }
    }

    /**
     * Posts the subscription data to the fundings path of the given line and decodes the reply
     * into the same SimulateCLResponseJson type that simulateCreditLine returns.
     */
    override suspend fun subscribeCreditLine(id: String, json: SubscribeCLDataJson): Result<SimulateCLResponseJson> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                parameter("bkn", "Authenticated_Dsp2")
                url("/v2/credits/credits-lines/$id/fundings")
                setBody(json)
                method = HttpMethod.Post
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            response.body<SimulateCLResponseJson>()
        }
    }
    /**
     * GET on the signbook path of the line; this request sends no query parameter.
     */
    override suspend fun getSignedCreditLine(id: String): Result<SignedCreditLineJson> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                url("/v2/credits/credits-lines/$id/signbook")
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            response.body<SignedCreditLineJson>()
        }
    }

    /**
     * No line id is involved here: the simulation path is fixed and all input travels in the body.
     */
    override suspend fun simulateCreditLine(json: SimulateCLDataJson): Result<SimulateCLResponseJson> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                url("/v2/credits/credits-lines/simulation")
                setBody(json)
                method = HttpMethod.Post
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            response.body<SimulateCLResponseJson>()
        }
    }

    /**
     * Posts document data to the documents path of the given line and decodes the reply as
     * AddDocumentResponseJson.
     */
    override suspend fun addDocument(id: String, json: AddDocumentDataJson): Result<AddDocumentResponseJson> {
        return runCatching {
            val requestConfig = HttpRequestBuilder().apply {
                timeout { requestTimeoutMillis = 120000L }
                url("v2/credits/credits-lines/$id/documents")
                setBody(json)
                method = HttpMethod.Post
            }
            val response: HttpResponse = HttpStatement(requestConfig, client).execute()
            response.body<AddDocumentResponseJson>()
        }
    }
}
