/*
 * Reads and creates progressions over HTTP with a shared Ktor client, building each request by
 * hand and executing it through HttpStatement. getProgressions sends a GET and decodes a list;
 * createProgression POSTs a ProgressionRequestJson and reads the reply as Unit. Any failure
 * surfaces as a failed Result from runCatching.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.HttpClient
import io.ktor.http.HttpMethod
import app.progression.ProgressionJson
import app.progression.ProgressionRequestJson
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ProgressionApi(private val client: HttpClient) : HttpTransport {

    override suspend fun getProgressions(): Result<List<ProgressionJson>> = runCatching {
        HttpRequestBuilder()
            .let { request ->
                request.url("/v2/progressions")
                request.method = HttpMethod.Get
                val call = HttpStatement(request, client).execute()
                    .call
                // The full type List<ProgressionJson> is captured so the element type survives
                // erasure; List::class alone would not tell the decoder that the items are
                // ProgressionJson.
                val resultType = typeOf<List<ProgressionJson>>()
                call.body(typeInfoImpl(resultType.javaType, List::class, resultType)) as List<ProgressionJson>
            }
    }

    override suspend fun createProgression(body: ProgressionRequestJson): Result<Unit> = runCatching {
        HttpRequestBuilder().let { request ->
            request.url("/v2/progressions")
            request.body = body
            val bodyType = typeOf<ProgressionRequestJson>()
            request.bodyType = typeInfoImpl(bodyType.javaType, ProgressionRequestJson::class, bodyType)
            request.method = HttpMethod.Post
            val call = HttpStatement(request, client).execute()
                .call
            val resultType = typeOf<Unit>()
            call.body(typeInfoImpl(resultType.javaType, Unit::class, resultType)) as Unit
        }
    }

}
