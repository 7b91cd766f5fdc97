/*
 * Implements BudgetApi as one Ktor request per method, over the budget and budget-limit endpoints
 * under /v2/budgets. Each method builds a fresh HttpRequestBuilder with a URL, an optional body
 * with its type info and an HTTP method. It runs the request through HttpStatement on the shared
 * client, then decodes the response with a TypeInfo built from typeOf. Every call is wrapped in
 * runCatching, so thrown exceptions come back as Result.failure. The client is the only state the
 * methods share, so no call depends on another having run first.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.statement.HttpResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.budget.BudgetJson
import com.cyrotia.network.dto.budget.BudgetLimitJson
import com.cyrotia.network.dto.budget.CreateBudgetJson
import com.cyrotia.network.dto.budget.CreateBudgetLimitJson
import com.cyrotia.network.dto.budget.UpdateBudgetLimitJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import api.response.ResponseJson

/**
 * Holds nothing but the injected client; each request builder is local to its call and discarded
 * afterwards.
 */
@OptIn(ExperimentalStdlibApi::class)
class BudgetService(
    private val client: HttpClient
) : BudgetApi {

    /**
     * Sends a GET and decodes the whole ResponseJson envelope rather than the bare BudgetJson.
     */
    override suspend fun fetchBudget(): Result<ResponseJson<BudgetJson>> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/budgets")
        builder.method = HttpMethod.Get
        val response: HttpResponse = HttpStatement(builder, client).execute()
        // typeOf keeps the BudgetJson type argument, so the deserializer sees
        // ResponseJson<BudgetJson> instead of an erased ResponseJson.
        val type = typeOf<ResponseJson<BudgetJson>>()
        // If bodyNullable yields null, the cast to a non-null type throws, and runCatching turns a
        // null body into a failure.
        response.call.bodyNullable(typeInfoImpl(type.javaType, ResponseJson::class, type)) as ResponseJson<BudgetJson>
    }



    /**
     * Sends a PUT to /v2/budgets/limits/{id}; a success carries only Unit.
     */
    override suspend fun updateBudgetLimit(id: Long, json: UpdateBudgetLimitJson): Result<Unit> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/budgets/limits/$id")
        // Outgoing content is sent as it is, any other body is serialized with its type info
        when (json as Any?) {
            null -> {
                builder.body = EmptyContent
                val bodyType = typeOf<UpdateBudgetLimitJson>()
                // Type info is attached even to EmptyContent, matching the else branch below.
                builder.bodyType = typeInfoImpl(bodyType.javaType, UpdateBudgetLimitJson::class, bodyType)
            }
            is OutgoingContent -> {
                builder.body = json
                // OutgoingContent is already encoded, so no type info is given and no serializer
                // runs on it.
                builder.bodyType = null
            }
            else -> {
                builder.body = json
                val bodyType = typeOf<UpdateBudgetLimitJson>()
                // The type info lets the client's serialization pick the serializer for
                // UpdateBudgetLimitJson.
                builder.bodyType = typeInfoImpl(bodyType.javaType, UpdateBudgetLimitJson::class, bodyType)
            }
        }
        // The method can be set after the body because nothing is sent until execute below.
        builder.method = HttpMethod.Put
        val response: HttpResponse = HttpStatement(builder, client).execute()
        val type = typeOf<Unit>()
        // Decoding as Unit means no response data is kept; only whether the call threw matters.
        response.call.bodyNullable(typeInfoImpl(type.javaType, Unit::class, type)) as Unit
    }



    /**
     * Sends a DELETE to /v2/budgets/{id} with no body, so no body type is set.
     */
    override suspend fun deleteBudgetLimit(id: Long): Result<Unit> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/budgets/$id")
        builder.method = HttpMethod.Delete
        val response: HttpResponse = HttpStatement(builder, client).execute()
        val type = typeOf<Unit>()
        response.call.bodyNullable(typeInfoImpl(type.javaType, Unit::class, type)) as Unit
    }



    /**
     * Sends a PUT to /v2/budgets/{id}, using the same CreateBudgetJson shape that createBudget
     * posts.
     */
    override suspend fun updateBudget(id: Long, json: CreateBudgetJson): Result<Unit> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/budgets/$id")
        when (json as Any?) {
            null -> {
                builder.body = EmptyContent
                val bodyType = typeOf<CreateBudgetJson>()
                builder.bodyType = typeInfoImpl(bodyType.javaType, CreateBudgetJson::class, bodyType)
            }
            is OutgoingContent -> {
                builder.body = json
                builder.bodyType = null
            }
            else -> {
                builder.body = json
                val bodyType = typeOf<CreateBudgetJson>()
                builder.bodyType = typeInfoImpl(bodyType.javaType, CreateBudgetJson::class, bodyType)
            }
        }
        builder.method = HttpMethod.Put
        val response: HttpResponse = HttpStatement(builder, client).execute()
        val type = typeOf<Unit>()
        response.call.bodyNullable(typeInfoImpl(type.javaType, Unit::class, type)) as Unit
    }



    /**
     * Sends a POST to /v2/budgets and decodes the reply as a bare BudgetJson, not wrapped in
     * ResponseJson as fetchBudget's is.
     */
    override suspend fun createBudget(json: CreateBudgetJson): Result<BudgetJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/budgets")
        when (json as Any?) {
            null -> {
                builder.body = EmptyContent
                val bodyType = typeOf<CreateBudgetJson>()
                builder.bodyType = typeInfoImpl(bodyType.javaType, CreateBudgetJson::class, bodyType)
            }
            is OutgoingContent -> {
                builder.body = json
                builder.bodyType = null
            }
            else -> {
                builder.body = json
                val bodyType = typeOf<CreateBudgetJson>()
                builder.bodyType = typeInfoImpl(bodyType.javaType, CreateBudgetJson::class, bodyType)
            }
        }
        builder.method = HttpMethod.Post
        val response: HttpResponse = HttpStatement(builder, client).execute()
        val type = typeOf<BudgetJson>()
        // A null or mismatched body makes this cast throw, which the Result reports as a failure.
        response.call.bodyNullable(typeInfoImpl(type.javaType, BudgetJson::class, type)) as BudgetJson
    }



    /**
     * Sends a POST to /v2/budgets/limits; the id is not in the path, so any link to a budget has
     * to travel in the body.
     */
    override suspend fun createBudgetLimit(json: CreateBudgetLimitJson): Result<BudgetLimitJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/budgets/limits")
        when (json as Any?) {
            null -> {
                builder.body = EmptyContent
                val bodyType = typeOf<CreateBudgetLimitJson>()
                builder.bodyType = typeInfoImpl(bodyType.javaType, CreateBudgetLimitJson::class, bodyType)
            }
            is OutgoingContent -> {
                builder.body = json
                builder.bodyType = null
            }
            else -> {
                builder.body = json
                val bodyType = typeOf<CreateBudgetLimitJson>()
                builder.bodyType = typeInfoImpl(bodyType.javaType, CreateBudgetLimitJson::class, bodyType)
            }
        }
        builder.method = HttpMethod.Post
        val response: HttpResponse = HttpStatement(builder, client).execute()
        val type = typeOf<BudgetLimitJson>()
        // The reply is decoded as a bare BudgetLimitJson, so a null body ends as a failure, as in
        // createBudget.
        response.call.bodyNullable(typeInfoImpl(type.javaType, BudgetLimitJson::class, type)) as BudgetLimitJson
    }
}
