package api

import client.ApiClient
import http.ApiAuth
import progression.ProgressionJson
import app.progression.ProgressionRequestJson
import request.HttpRequest
import request.url
import statement.CallExecutor
import typeinfo.createTypeInfo
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Every request here uses a relative path, so the base address comes from the client.
 */
class ProgressionApi(private val client: ApiClient) : HttpTransport {

    override suspend fun getProgressions(): Result<List<ProgressionJson>> = runCatching {
        HttpRequest()
            .let { request ->
                request.url("/v2/progressions")
                request.setMethod(ApiAuth.get())
                val call = CallExecutor(request, client).execute()
                    .call()
                // The full List<ProgressionJson> type is kept so the element type survives erasure
                // when decoding.
                val resultType = typeOf<List<ProgressionJson>>()
                // The cast is unchecked; a wrong element type shows up only when the list is read,
                // outside runCatching.
                call.body(createTypeInfo(resultType.javaType, List::class, resultType)) as List<ProgressionJson>
            }
    }

    /**
     * Posts to the same path that the GET reads; the HTTP method alone tells the two calls apart.
     */
    override suspend fun createProgression(body: ProgressionRequestJson): Result<Unit> = runCatching {
        HttpRequest().let { request ->
            request.url("/v2/progressions")
            request.setBody(body)
            val bodyType = typeOf<ProgressionRequestJson>()
            request.setBodyType(createTypeInfo(bodyType.javaType, ProgressionRequestJson::class, bodyType))
            request.setMethod(ApiAuth.post())
            val call = CallExecutor(request, client).execute()
                .call()
            val resultType = typeOf<Unit>()
            call.body(createTypeInfo(resultType.javaType, Unit::class, resultType)) as Unit
        }
    }

}
