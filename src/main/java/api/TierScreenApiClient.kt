/*
 * Calls the tier screen endpoint through a Ktor HttpClient: one method reads it with GET and the
 * other posts an update. Each builds an HttpRequestBuilder by hand, runs it through HttpStatement
 * and decodes the body with explicit type info built from typeOf. runCatching wraps the whole
 * exchange, so any thrown error comes back as a failed Result.
 */
@file:OptIn(ExperimentalStdlibApi::class, io.ktor.util.InternalAPI::class)

package api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfoImpl
import com.cyrotia.network.dto.json.tierscreen.TierScreenJson
import com.cyrotia.network.dto.json.tierscreen.UpdateTierScreenJson
import api.response.ResponseJson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class TierScreenApiClient(private val client: HttpClient) : TierScreenApi {
    override suspend fun getTierScreen(): Result<ResponseJson<TierScreenJson>> {
        return kotlin.runCatching {
            val request = HttpRequestBuilder()

            request.url("/v2/promotionalinappmessage/tier_screen")

            request.method = HttpMethod.Get

            val response = HttpStatement(request, client).execute()
            // typeOf keeps the generic argument TierScreenJson, so the decoder knows the nested
            // payload type and not just the raw ResponseJson class.
            val type = typeOf<ResponseJson<TierScreenJson>>()
            return@runCatching response.call
                .bodyNullable(typeInfoImpl(type.javaType, ResponseJson::class, type)) as ResponseJson<TierScreenJson>
        }
    }

    override suspend fun updateTierScreen(json: UpdateTierScreenJson): Result<Unit> {
        return kotlin.runCatching {
            val request = HttpRequestBuilder()

            request.url("/v2/promotionalinappmessage/tier_screen")

            // T is inferred as UpdateTierScreenJson here, so the body takes the typed branch
            // below.
            request.setRequestBody(json)

            request.method = HttpMethod.Post

            val response = HttpStatement(request, client).execute()
            val type = typeOf<Unit>()
            // The reply body is requested as Unit, so only success or failure matters to callers.
            return@runCatching response.call.bodyNullable(typeInfoImpl(type.javaType, Unit::class, type)) as Unit
        }
    }

    // Null becomes empty content, ready-made outgoing content is sent without type info,
    // anything else is sent together with its type info for serialization.
    private inline fun <reified T> HttpRequestBuilder.setRequestBody(body: T) {
        // Null is checked first, because a null body has no runtime class to test.
        when (body) {
            null -> {
                this.body = EmptyContent
                val type = typeOf<T>()
                this.bodyType = typeInfoImpl(type.javaType, T::class, type)
            }
            is OutgoingContent -> {
                this.body = body
                // Outgoing content is already encoded, so no serialization type is attached.
                this.bodyType = null
            }
            else -> {
                this.body = body
                val type = typeOf<T>()
                this.bodyType = typeInfoImpl(type.javaType, T::class, type)
            }
        }
    }
}
