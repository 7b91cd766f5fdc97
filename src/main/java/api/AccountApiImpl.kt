/*
 * Sends account requests through a Ktor HttpClient and returns each outcome as a Result. Every
 * method follows one path: fill an HttpRequestBuilder with a path, an HTTP method and, for writes,
 * a body with its type, then execute it through HttpStatement. The response is decoded using a
 * TypeInfo built from typeOf. runCatching turns any thrown error, whether from the network or from
 * decoding, into a failed Result. The file-level opt-ins permit javaType and typeInfoImpl.
 */
@file:OptIn(ExperimentalStdlibApi::class, io.ktor.util.InternalAPI::class)

package api

import io.ktor.client.utils.EmptyContent
import io.ktor.http.content.OutgoingContent
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import api.response.PaginatedResponse
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.account.AccountJson
import com.cyrotia.network.dto.account.EditAccountJson
import com.cysarex.data.remote.apiv2.services.SortAccountsJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AccountApiImpl(private val client: HttpClient) : AccountApi {
    /**
     * Fetches the account list in a single request and decodes it straight into the paginated
     * wrapper; further pages are not followed.
     */
    override suspend fun getAccounts(): Result<PaginatedResponse<AccountJson>> = runCatching {
        HttpRequestBuilder().apply {
            url("/v3/accounts")
            parameter("limit", 500)
            method = HttpMethod.Get
        }.let { requestBuilder ->
            val response = HttpStatement(requestBuilder, client).execute()
            // typeOf keeps the AccountJson argument that PaginatedResponse::class loses to
            // erasure, so the decoder can build the nested items; the cast on the next line is
            // unchecked.
            val type = typeOf<PaginatedResponse<AccountJson>>()
            response.call.body(typeInfoImpl(type.javaType, PaginatedResponse::class, type)) as PaginatedResponse<AccountJson>
        }
    }

    // Loads accounts from the given path instead of the fixed accounts endpoint.
    override suspend fun getAccount(id: String): Result<PaginatedResponse<AccountJson>> = runCatching {
        HttpRequestBuilder().apply {
            // The argument is passed whole to url, and limit=500 is still appended, so
            // "/v3/accounts" becomes "/v3/accounts?limit=500".
            url(id)
            parameter("limit", 500)
            method = HttpMethod.Get
        }.let { requestBuilder ->
            val response = HttpStatement(requestBuilder, client).execute()
            val type = typeOf<PaginatedResponse<AccountJson>>()
            response.call.body(typeInfoImpl(type.javaType, PaginatedResponse::class, type)) as PaginatedResponse<AccountJson>
        }
    }

    override suspend fun editAccount(id: Long, json: EditAccountJson): Result<AccountJson> = runCatching {
        HttpRequestBuilder().apply {
            // The numeric id forms the last path segment, so id 42 targets /v3/accounts/42.
            url("/v3/accounts/${id}")
            when {
                // EmptyContent sends no bytes but still records the EditAccountJson type.
                json == null -> {
                    this.body = EmptyContent
                    val type = typeOf<EditAccountJson>()
                    this.bodyType = typeInfoImpl(type.javaType, EditAccountJson::class, type)
                }
                // Raw content is sent as-is, without type information.
                (json as Any) is OutgoingContent -> {
                    this.body = json
                    this.bodyType = null
                }
                else -> {
                    // bodyType tells the client's serializer which type to encode the object as.
                    this.body = json
                    val type = typeOf<EditAccountJson>()
                    this.bodyType = typeInfoImpl(type.javaType, EditAccountJson::class, type)
                }
            }
            // The method is set last, but order inside apply does not matter because nothing is
            // sent until execute.
            method = HttpMethod.Put
        }.let { requestBuilder ->
            val response = HttpStatement(requestBuilder, client).execute()
            val type = typeOf<AccountJson>()
            // The server's reply is decoded as the updated AccountJson.
            response.call.body(typeInfoImpl(type.javaType, AccountJson::class, type)) as AccountJson
        }
    }

    override suspend fun sortAccounts(json: SortAccountsJson): Result<Unit> = runCatching {
        HttpRequestBuilder().apply {
            // Posts the desired order to its own endpoint; the body is typed the same way as in
            // editAccount.
            url("/v3/accounts/ordered")
            when {
                json == null -> {
                    this.body = EmptyContent
                    val type = typeOf<SortAccountsJson>()
                    this.bodyType = typeInfoImpl(type.javaType, SortAccountsJson::class, type)
                }
                // Raw content is sent as-is, without type information.
                (json as Any) is OutgoingContent -> {
                    this.body = json
                    this.bodyType = null
                }
                else -> {
                    this.body = json
                    val type = typeOf<SortAccountsJson>()
                    this.bodyType = typeInfoImpl(type.javaType, SortAccountsJson::class, type)
                }
            }
            method = HttpMethod.Post
        }.let { requestBuilder ->
            val response = HttpStatement(requestBuilder, client).execute()
            val type = typeOf<Unit>()
            // Decoding as Unit yields no value, so the Result only reports whether the request and
            // the read succeeded.
            response.call.body(typeInfoImpl(type.javaType, Unit::class, type)) as Unit
        }
    }
}
