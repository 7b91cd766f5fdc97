package app.category

import com.cyrotia.network.dto.json.transaction.EditTransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataCategoryJson
import com.cyrotia.network.dto.json.transaction.TransactionMetadataJson
import api.response.PaginatedResponseJson
import io.reactivex.rxjava3.core.Completable
import eu.RequestBuilder
import eu.path
import eu.put
import eu.setBody
import gu.RequestExecutor
import ju.HttpMethods
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import tt.HttpClient
import ut.convertTo

internal class TransactionRepositoryImpl(
    private val client: HttpClient,
) : TransactionApi {

    // The request runs blocking on the subscribing thread.
    override fun editTransaction(json: EditTransactionJson): Completable {
        return Completable.create { emitter ->
            runBlocking {
                val request = RequestBuilder().apply {
                    path("/v3/transactions")
                    setBody(json)
                    method = HttpMethods.post()
                }
                RequestExecutor(request, client).execute()
                // Completion is signalled only after execute returns, so subscribers never see
                // success before the request has finished.
                emitter.onComplete()
            }
        }
    }

    override suspend fun searchTransactions(
        since: Instant?,
    ): Result<PaginatedResponseJson<TransactionJson>> = runCatching {
        RequestBuilder().apply {
            path("/v3/transactions/updated")
            // Each call asks for at most 500 items; later pages are read with fetchTransaction.
            put("limit", 500)
            put("since", since)
            method = HttpMethods.get()
        }.let { builder ->
            RequestExecutor(builder, client).execute()
                .convertTo<PaginatedResponseJson<TransactionJson>>()
        }
    }

    override suspend fun searchTransactionMetadata(
        since: Instant?,
    ): Result<PaginatedResponseJson<TransactionMetadataJson>> = runCatching {
        RequestBuilder().apply {
            path("/v3/transactions/metadata/updated")
            put("limit", 500)
            // When since is null, the request carries no since parameter at all, rather than an
            // empty one.
            since?.let { put("since", it) }
            method = HttpMethods.get()
        }.let { builder ->
            RequestExecutor(builder, client).execute()
                .convertTo<PaginatedResponseJson<TransactionMetadataJson>>()
        }
    }

    override suspend fun searchTransactionCategories(
        since: Instant?,
    ): Result<PaginatedResponseJson<TransactionMetadataCategoryJson>> = runCatching {
        RequestBuilder().apply {
            path("/v3/transactions/category/updated")
            // The same page size of 500 applies here as in the other updated-since searches.
            put("limit", 500)
            since?.let { put("since", it) }
            method = HttpMethods.get()
        }.let { builder ->
            RequestExecutor(builder, client).execute()
                .convertTo<PaginatedResponseJson<TransactionMetadataCategoryJson>>()
        }
    }

    override suspend fun fetchTransaction(
        url: String,
    ): Result<PaginatedResponseJson<TransactionJson>> = runCatching {
        RequestBuilder().apply {
            path(url)
            method = HttpMethods.get()
        }.let { builder ->
            RequestExecutor(builder, client).execute()
                .convertTo<PaginatedResponseJson<TransactionJson>>()
        }
    }

    override suspend fun fetchTransactionMetadata(
        url: String,
    ): Result<PaginatedResponseJson<TransactionMetadataJson>> = runCatching {
        RequestBuilder().apply {
            path(url)
            method = HttpMethods.get()
        }.let { builder ->
            RequestExecutor(builder, client).execute()
                .convertTo<PaginatedResponseJson<TransactionMetadataJson>>()
        }
    }

    override suspend fun fetchTransactionCategory(
        url: String,
    ): Result<PaginatedResponseJson<TransactionMetadataCategoryJson>> = runCatching {
        RequestBuilder().apply {
            path(url)
            method = HttpMethods.get()
        }.let { builder ->
            RequestExecutor(builder, client).execute()
                .convertTo<PaginatedResponseJson<TransactionMetadataCategoryJson>>()
        }
    }
}
