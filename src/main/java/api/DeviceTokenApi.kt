package api

import client.ApiClient
import com.cyrotia.network.dto.json.TokenJson
import http.ApiAuth
import http.HeadersBuilder
import request.HttpRequest
import request.headers
import request.url
import statement.CallExecutor
import typeinfo.createTypeInfo
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Each call builds a fresh HttpRequest, so headers and body never leak between calls on the same
 * client.
 */
class DeviceTokenApi(private val client: ApiClient) : DeviceTokenService {

    /**
     * Appends rather than sets, so both "bkn" values go out as repeated headers; their order
     * follows the append order.
     */
    private fun HeadersBuilder.applyNonUserHeaders() {
        append("bkn", "NotAuthenticated")
        append("bkn", "NoBankinDevice")
    }

    /**
     * Same header name as the non-user variant; only the first value differs, marking the caller
     * as authenticated.
     */
    private fun HeadersBuilder.applyAndroidHeaders() {
        append("bkn", "Authenticated")
        append("bkn", "NoBankinDevice")
    }

    override suspend fun registerNonUserToken(
        deviceId: String,
        body: TokenJson,
    ): Result<Unit> = runCatching {
        HttpRequest().let { request ->
            request.url("/v2/devices/$deviceId/tokens/nonuser")
            request.headers { applyNonUserHeaders() }
            request.setBody(body)
            val bodyType = typeOf<TokenJson>()
            // The body type is passed explicitly because setBody alone does not carry the generic
            // type to the serializer.
            request.setBodyType(createTypeInfo(bodyType.javaType, TokenJson::class, bodyType))
            request.setMethod(ApiAuth.post())
            val call = CallExecutor(request, client).execute()
                .call()
            val resultType = typeOf<Unit>()
            // The response is decoded as Unit, so any content in the response body is discarded.
            call.body(createTypeInfo(resultType.javaType, Unit::class, resultType)) as Unit
        }
    }

    override suspend fun registerAndroidToken(
        deviceId: String,
        body: TokenJson,
    ): Result<Unit> = runCatching {
        HttpRequest().let { request ->
            request.url("/v2/devices/$deviceId/tokens/android")
            request.headers { applyAndroidHeaders() }
            request.setBody(body)
            val bodyType = typeOf<TokenJson>()
            request.setBodyType(createTypeInfo(bodyType.javaType, TokenJson::class, bodyType))
            request.setMethod(ApiAuth.post())
            val call = CallExecutor(request, client).execute()
                .call()
            val resultType = typeOf<Unit>()
            call.body(createTypeInfo(resultType.javaType, Unit::class, resultType)) as Unit
        }
    }

}
