/*
 * Wraps a REST API for IBANs in four suspend calls on a shared Ktor HttpClient: add, delete, list
 * and update. Each call builds an HttpRequestBuilder with a relative path and method. When the
 * call sends a body, it also attaches the body's type info. The request is run through
 * HttpStatement, and the response is read back with type info built from typeOf. runCatching turns
 * any thrown exception, from the network or from deserialization, into a failed Result.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.json.iban.AddIbanJson
import com.cyrotia.network.dto.json.iban.IbanJson
import com.cyrotia.network.dto.json.iban.IbanOperationJson
import com.cyrotia.network.dto.json.iban.UpdateIbanJson
import api.response.ResponseJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Only paths are set on requests, so the host has to come from this client's own configuration.
 */
internal class IbanApiClient(
    private val client: HttpClient
) : IbanApi {


    override suspend fun addIban(json: AddIbanJson): Result<IbanOperationJson> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/ibans")
        builder.body = json
        // The body's type info lets the client pick the serializer for it
        val bodyType = typeOf<AddIbanJson>()
        builder.bodyType = typeInfoImpl(bodyType.javaType, AddIbanJson::class, bodyType)
        builder.method = HttpMethod.Post
        val executor = HttpStatement(builder, client)
        val response = executor.execute()
        val responseType = typeOf<IbanOperationJson>()
        // If bodyNullable returns null, the cast to a non-null type throws, and runCatching
        // reports that as a failure.
        response.call.bodyNullable(typeInfoImpl(responseType.javaType, IbanOperationJson::class, responseType)) as IbanOperationJson
    }


    override suspend fun deleteIban(id: String): Result<Unit> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/ibans/$id")
        builder.method = HttpMethod.Delete
        val executor = HttpStatement(builder, client)
        val response = executor.execute()
        val responseType = typeOf<Unit>()
        // The response is read as Unit and then discarded, so success only means nothing threw
        // along the way.
        response.call.bodyNullable(typeInfoImpl(responseType.javaType, Unit::class, responseType)) as Unit
    }


    override suspend fun getIbans(): Result<ResponseJson<IbanJson>> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/ibans")
        builder.method = HttpMethod.Get
        val executor = HttpStatement(builder, client)
        val response = executor.execute()
        val responseType = typeOf<ResponseJson<IbanJson>>()
        // Passing the full reified type keeps the IbanJson argument, which the raw ResponseJson
        // class alone would lose.
        response.call.bodyNullable(typeInfoImpl(responseType.javaType, ResponseJson::class, responseType)) as ResponseJson<IbanJson>
    }


    override suspend fun updateIban(id: String, json: UpdateIbanJson): Result<Unit> = runCatching {
        val builder = HttpRequestBuilder()
        builder.url("/v2/ibans/$id")
        builder.body = json
        val bodyType = typeOf<UpdateIbanJson>()
        // The body is sent with the same type-info pattern as addIban, so the serializer can pick
        // UpdateIbanJson.
        builder.bodyType = typeInfoImpl(bodyType.javaType, UpdateIbanJson::class, bodyType)
        builder.method = HttpMethod.Put
        val executor = HttpStatement(builder, client)
        val response = executor.execute()
        val responseType = typeOf<Unit>()
        response.call.bodyNullable(typeInfoImpl(responseType.javaType, Unit::class, responseType)) as Unit
    }


}
