@file:OptIn(ExperimentalStdlibApi::class)

package api

import api.body.EmptyBody
import api.body.RawBody
import api.client.HttpClient
import api.executor.RequestExecutor
import api.http.HttpMethods
import api.request.RequestBuilder
import api.request.queryParam
import api.request.url
import api.response.PaginatedResponse
import api.type.createTypeInfo
import com.cyrotia.network.dto.account.AccountJson
import com.cyrotia.network.dto.account.EditAccountJson
import com.cyrotia.network.dto.account.SortAccountsJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AccountApiImpl(private val client: HttpClient) : AccountApi {
    override suspend fun getAccounts(): Result<PaginatedResponse<AccountJson>> = runCatching {
        RequestBuilder().apply {
            url("/v3/accounts")
            queryParam("limit", 500)
            method(HttpMethods.GET)
        }.let { requestBuilder ->
            val response = RequestExecutor(requestBuilder, client).execute()
            val type = typeOf<PaginatedResponse<AccountJson>>()
            response.call.body(createTypeInfo(type.javaType, PaginatedResponse::class, type)) as PaginatedResponse<AccountJson>
        }
    }

    // Loads accounts from the given path instead of the fixed accounts endpoint.
    override suspend fun getAccount(id: String): Result<PaginatedResponse<AccountJson>> = runCatching {
        RequestBuilder().apply {
            url(id)
            queryParam("limit", 500)
            method(HttpMethods.GET)
        }.let { requestBuilder ->
            val response = RequestExecutor(requestBuilder, client).execute()
            val type = typeOf<PaginatedResponse<AccountJson>>()
            response.call.body(createTypeInfo(type.javaType, PaginatedResponse::class, type)) as PaginatedResponse<AccountJson>
        }
    }

    override suspend fun editAccount(id: Long, json: EditAccountJson): Result<AccountJson> = runCatching {
        RequestBuilder().apply {
            url("/v3/accounts/${id}")
            when {
                json == null -> {
                    body(EmptyBody)
                    val type = typeOf<EditAccountJson>()
                    bodyType(createTypeInfo(type.javaType, EditAccountJson::class, type))
                }
                // Raw content is sent as-is, without type information.
                (json as Any) is RawBody -> {
                    body(json)
                    bodyType(null)
                }
                else -> {
                    body(json)
                    val type = typeOf<EditAccountJson>()
                    bodyType(createTypeInfo(type.javaType, EditAccountJson::class, type))
                }
            }
            method(HttpMethods.PUT)
        }.let { requestBuilder ->
            val response = RequestExecutor(requestBuilder, client).execute()
            val type = typeOf<AccountJson>()
            response.call.body(createTypeInfo(type.javaType, AccountJson::class, type)) as AccountJson
        }
    }

    override suspend fun sortAccounts(json: SortAccountsJson): Result<Unit> = runCatching {
        RequestBuilder().apply {
            url("/v3/accounts/ordered")
            when {
                json == null -> {
                    body(EmptyBody)
                    val type = typeOf<SortAccountsJson>()
                    bodyType(createTypeInfo(type.javaType, SortAccountsJson::class, type))
                }
                // Raw content is sent as-is, without type information.
                (json as Any) is RawBody -> {
                    body(json)
                    bodyType(null)
                }
                else -> {
                    body(json)
                    val type = typeOf<SortAccountsJson>()
                    bodyType(createTypeInfo(type.javaType, SortAccountsJson::class, type))
                }
            }
            method(HttpMethods.POST)
        }.let { requestBuilder ->
            val response = RequestExecutor(requestBuilder, client).execute()
            val type = typeOf<Unit>()
            response.call.body(createTypeInfo(type.javaType, Unit::class, type)) as Unit
        }
    }
}
