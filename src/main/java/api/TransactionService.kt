/*
 * Reads transactions and their metadata from the /v3/transactions endpoints through Ktor and
 * returns paginated responses wrapped in Result. Each method builds a GET request with limit 500,
 * executes it and deserializes the body, so network and parsing errors come back as failed
 * Results. The two updated endpoints filter by a BkDateTime sent as the since query parameter.
 */
package api

import com.cysarex.utils.date.BkDateTime
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import api.response.PaginatedResponse

class TransactionService(
    private val client: HttpClient
) : TransactionApi {
    override suspend fun getTransactions(): Result<PaginatedResponse<TransactionJson>> =
        runCatching {
            val request = HttpRequestBuilder().apply {
                url("/v3/transactions")
                // Only one page of up to 500 items is requested, because no cursor or offset is
                // sent.
                parameter("limit", 500)
                method = HttpMethod.Get
            }
            HttpStatement(request, client).execute().body<PaginatedResponse<TransactionJson>>()
        }

    override suspend fun getTransactionMetadata(
        time: BkDateTime?,
    ): Result<PaginatedResponse<TransactionMetadataJson>> = runCatching {
        val request = HttpRequestBuilder().apply {
            url("/v3/transactions/metadata/updated")
            parameter("limit", 500)
            // time may be null, and Ktor's parameter drops a null value, so the request then has
            // no since filter. A non-null value is sent as its toString output.
            parameter("since", time)
            method = HttpMethod.Get
        }
        HttpStatement(request, client).execute().body<PaginatedResponse<TransactionMetadataJson>>()
    }

    override suspend fun getTransactionsSince(time: BkDateTime): Result<PaginatedResponse<TransactionJson>> = runCatching {
        val request = HttpRequestBuilder().apply {
            url("/v3/transactions/updated")
            parameter("limit", 500)
            // time is non-null here, so since is always sent.
            parameter("since", time)
            method = HttpMethod.Get
        }
        HttpStatement(request, client).execute().body<PaginatedResponse<TransactionJson>>()
    }
}
