/*
 * Wraps transfer-related HTTP calls over one injected Ktor client. Each method builds a fresh
 * request, executes it and deserializes the response into its return type. Every method runs
 * inside runCatching, so transport or decoding exceptions come back as a failed Result instead of
 * propagating. No state is kept between calls besides the client, and no method depends on another
 * having run first.
 */
package api

import com.cyrotia.network.dto.json.TransferCreateJson
import com.cyrotia.network.model.transfer.TransferAccountJson
import com.cyrotia.network.dto.transfer.TransferJson
import com.cyrotia.network.dto.transfer.TransferListJson
import com.cyrotia.network.dto.transfer.TransferOtpJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import api.response.PaginatedResponse

internal class TransferServiceImpl(
    private val client: HttpClient
) : TransferApi {

    /**
     * Puts the id in the receivers path and asks for at most 100 entries through a limit query
     * parameter. For example, id 7 gives /v2/transfers/accounts/7/receivers?limit=100, and only
     * that single page is returned.
     */
    override suspend fun getAccountById(id: Long): Result<PaginatedResponse<TransferAccountJson>> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers/accounts/${id}/receivers")
        request.parameter("limit", 100)
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<PaginatedResponse<TransferAccountJson>>()
    }

    /**
     * Sends a POST with no body; reading the body as Unit consumes the response without decoding
     * any content.
     */
    override suspend fun confirmTransfers(): Result<Unit> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers/accounts/refresh")
        request.method = HttpMethod.Post
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<Unit>()
    }

    /**
     * The alias argument is used as the whole request URL, so the caller must pass the full path
     * and any query itself. The same holds for listTransfers and getAccountByAlias.
     */
    override suspend fun getAccountByNumber(alias: String): Result<PaginatedResponse<TransferAccountJson>> = runCatching {
        val request = HttpRequestBuilder()
        request.url(alias)
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<PaginatedResponse<TransferAccountJson>>()
    }

    /**
     * Attaches the OTP payload object with setBody and posts it to the otp path of the given id.
     */
    override suspend fun verifyTransferOtp(id: String, body: TransferOtpJson): Result<Unit> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers/${id}/otp")
        request.setBody(body)
        request.method = HttpMethod.Post
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<Unit>()
    }

    override suspend fun listTransfers(alias: String): Result<TransferListJson> = runCatching {
        val request = HttpRequestBuilder()
        request.url(alias)
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<TransferListJson>()
    }

    override suspend fun getAccountByAlias(alias: String): Result<PaginatedResponse<TransferAccountJson>> = runCatching {
        val request = HttpRequestBuilder()
        request.url(alias)
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<PaginatedResponse<TransferAccountJson>>()
    }

    /**
     * Posts the raw string body to the execute path of the given id and decodes the reply as a
     * single account object.
     */
    override suspend fun findAccount(id: String, body: String): Result<TransferAccountJson> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers/${id}/execute")
        request.setBody(body)
        request.method = HttpMethod.Post
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<TransferAccountJson>()
    }

    /**
     * Posts the create payload to the collection root and decodes the created transfer from the
     * response.
     */
    override suspend fun createTransfer(body: TransferCreateJson): Result<TransferJson> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers")
        request.setBody(body)
        request.method = HttpMethod.Post
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<TransferJson>()
    }

    /**
     * Posts the string body to the notifyreceiver path of the id; a successful Result carries no
     * data.
     */
    override suspend fun cancelTransfer(id: String, body: String): Result<Unit> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers/${id}/notifyreceiver")
        request.setBody(body)
        request.method = HttpMethod.Post
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<Unit>()
    }

    /**
     * GET on the transfer's own path; a response that cannot be decoded as TransferJson surfaces
     * as a failed Result.
     */
    override suspend fun getTransfer(id: String): Result<TransferJson> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers/${id}")
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<TransferJson>()
    }

    /**
     * Uses the same limit of 100 as the receivers query but takes no id, reading the senders list
     * as one page.
     */
    override suspend fun getAccounts(): Result<PaginatedResponse<TransferAccountJson>> = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/transfers/accounts/senders")
        request.parameter("limit", 100)
        request.method = HttpMethod.Get
        val response = HttpStatement(request, client).execute()
        return@runCatching response.body<PaginatedResponse<TransferAccountJson>>()
    }
}
