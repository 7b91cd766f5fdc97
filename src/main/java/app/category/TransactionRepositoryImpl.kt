/*
 * Wraps HTTP calls for transaction data in a Ktor client. One Rx Completable posts an edit, and
 * six suspend functions each send a GET and decode a paginated JSON page. Three of the GETs ask
 * the updated endpoints for up to 500 records, optionally after a since instant. The other three
 * fetch whatever URL the caller passes. Apart from the injected client, nothing is shared, so
 * calls may come in any order.
 */
package app.category

import com.cyrotia.network.dto.json.transaction.EditTransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataCategoryJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import api.response.PaginatedResponseJson
import io.reactivex.rxjava3.core.Completable
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant

/**
 * Every suspend method uses runCatching, so network and decoding failures come back as
 * Result.failure instead of being thrown. Coroutine cancellation is caught the same way.
 */
internal class TransactionRepositoryImpl(
    private val client: HttpClient,
) : TransactionApi {

    // The request runs blocking on the subscribing thread.
    override fun editTransaction(json: EditTransactionJson): Completable {
        // The work is deferred until subscription and is repeated for each subscriber, because
        // create runs its block once per subscribe.
        return Completable.create { emitter ->
            runBlocking {
                val request = HttpRequestBuilder().apply {
                    url("/v3/transactions")
                    setBody(json)
                    method = HttpMethod.Post
                }
                // The response body is never read, and completion is signalled once execute
                // returns.
                HttpStatement(request, client).execute()
                // This line only runs if execute did not throw, so an exception skips onComplete
                // and leaves the create block.
                emitter.onComplete()
            }
        }
    }

    override suspend fun searchTransactions(
        since: Instant?,
    ): Result<PaginatedResponseJson<TransactionJson>> = runCatching {
        HttpRequestBuilder().apply {
            url("/v3/transactions/updated")
            parameter("limit", 500)
            // Ktor's parameter adds nothing for a null value, so this behaves like the since?.let
            // form in the methods below. A non-null Instant is sent as its ISO-8601 toString.
            parameter("since", since)
            method = HttpMethod.Get
        }.let { builder ->
            HttpStatement(builder, client).execute()
                .body<PaginatedResponseJson<TransactionJson>>()
        }
    }

    override suspend fun searchTransactionMetadata(
        since: Instant?,
    ): Result<PaginatedResponseJson<TransactionMetadataJson>> = runCatching {
        HttpRequestBuilder().apply {
            url("/v3/transactions/metadata/updated")
            // The limit is a fixed 500 per request, and callers cannot change it.
            parameter("limit", 500)
            since?.let { parameter("since", it) }
            method = HttpMethod.Get
        }.let { builder ->
            HttpStatement(builder, client).execute()
                .body<PaginatedResponseJson<TransactionMetadataJson>>()
        }
    }

    override suspend fun searchTransactionCategories(
        since: Instant?,
    ): Result<PaginatedResponseJson<TransactionMetadataCategoryJson>> = runCatching {
        HttpRequestBuilder().apply {
            url("/v3/transactions/category/updated")
            parameter("limit", 500)
            since?.let { parameter("since", it) }
            method = HttpMethod.Get
        }.let { builder ->
            HttpStatement(builder, client).execute()
                .body<PaginatedResponseJson<TransactionMetadataCategoryJson>>()
        }
    }

    /**
     * The given string replaces the request URL wholesale, and no limit or since parameter is
     * added.
     */
    override suspend fun fetchTransaction(
        url: String,
    ): Result<PaginatedResponseJson<TransactionJson>> = runCatching {
        HttpRequestBuilder().apply {
            url(url)
            method = HttpMethod.Get
        }.let { builder ->
            HttpStatement(builder, client).execute()
                .body<PaginatedResponseJson<TransactionJson>>()
        }
    }

    override suspend fun fetchTransactionMetadata(
        url: String,
    ): Result<PaginatedResponseJson<TransactionMetadataJson>> = runCatching {
        HttpRequestBuilder().apply {
            url(url)
            method = HttpMethod.Get
        }.let { builder ->
            HttpStatement(builder, client).execute()
                .body<PaginatedResponseJson<TransactionMetadataJson>>()
        }
    }

    override suspend fun fetchTransactionCategory(
        url: String,
    ): Result<PaginatedResponseJson<TransactionMetadataCategoryJson>> = runCatching {
        // The metadata and category fetches above follow the same pattern and differ only in the
        // type the body is decoded into.
        HttpRequestBuilder().apply {
            url(url)
            method = HttpMethod.Get
        }.let { builder ->
            HttpStatement(builder, client).execute()
                .body<PaginatedResponseJson<TransactionMetadataCategoryJson>>()
        }
    }
}
