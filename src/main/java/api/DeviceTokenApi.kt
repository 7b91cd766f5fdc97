/*
 * Registers a device token with the backend, either as a non-user registration or as an Android
 * registration, by POSTing a TokenJson to a per-device path. Both methods follow one sequence: set
 * the url and headers, attach the body with its reflected type, set POST, execute through
 * HttpStatement on the shared client, then read the response as Unit. The file-wide opt-ins are
 * needed because the body setters and typeInfoImpl are Ktor internal API and javaType is
 * experimental in the standard library.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.HttpClient
import com.cysarex.data.repository.TokenJson
import io.ktor.http.HttpMethod
import io.ktor.http.HeadersBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Each call builds a fresh HttpRequestBuilder, so headers and body never leak between calls on the same
 * client.
 */
class DeviceTokenApi(private val client: HttpClient) : DeviceTokenService {

    /**
     * Appends rather than sets, so each request carries two bkn values; the Android variant
     * differs only in its first value.
     */
    private fun HeadersBuilder.applyNonUserHeaders() {
        append("bkn", "NotAuthenticated")
        append("bkn", "NoBankinDevice")
    }

    private fun HeadersBuilder.applyAndroidHeaders() {
        append("bkn", "Authenticated")
        append("bkn", "NoBankinDevice")
    }

    override suspend fun registerNonUserToken(
        deviceId: String,
        body: TokenJson,
    ): Result<Unit> = runCatching {
        // runCatching turns any error thrown while sending the request or reading its response
        // into a failed Result.
        HttpRequestBuilder().let { request ->
            request.url("/v2/devices/$deviceId/tokens/nonuser")
            request.headers { applyNonUserHeaders() }
            request.body = body
            val bodyType = typeOf<TokenJson>()
            // Passing the full reflected type tells the client's serializer to encode the body as
            // TokenJson.
            request.bodyType = typeInfoImpl(bodyType.javaType, TokenJson::class, bodyType)
            request.method = HttpMethod.Post
            val call = HttpStatement(request, client).execute()
                .call
            val resultType = typeOf<Unit>()
            call.body(typeInfoImpl(resultType.javaType, Unit::class, resultType)) as Unit
        }
    }

    override suspend fun registerAndroidToken(
        deviceId: String,
        body: TokenJson,
    ): Result<Unit> = runCatching {
        HttpRequestBuilder().let { request ->
            request.url("/v2/devices/$deviceId/tokens/android")
            request.headers { applyAndroidHeaders() }
            request.body = body
            val bodyType = typeOf<TokenJson>()
            request.bodyType = typeInfoImpl(bodyType.javaType, TokenJson::class, bodyType)
            request.method = HttpMethod.Post
            val call = HttpStatement(request, client).execute()
                .call
            val resultType = typeOf<Unit>()
            call.body(typeInfoImpl(resultType.javaType, Unit::class, resultType)) as Unit
        }
    }

}
