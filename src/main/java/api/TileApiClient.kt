/*
 * Implements TileApi over the injected HttpClient with two calls on the same home tile path: a
 * POST that sends an UpdateTileJson and reads the reply as Unit, and a GET that decodes a Response
 * of TileJson. Each call builds an HttpRequestBuilder, sets the path, body and method, and then
 * executes it as an HttpStatement. runCatching wraps any thrown error in a failed Result.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.statement.HttpStatement
import io.ktor.client.HttpClient
import com.cyrotia.network.dto.json.TileJson
import com.cysarex.data.campaign.UpdateTileJson
import io.ktor.client.utils.EmptyContent
import io.ktor.http.content.OutgoingContent
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.response.Response
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class TileApiClient(private val client: HttpClient) : TileApi {
    override suspend fun updateTile(json: UpdateTileJson) = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/promotionalinappmessage/home_tile")
        when {
            json == null -> {
                request.body = EmptyContent
                request.bodyType = (
                    typeInfoImpl(
                        typeOf<UpdateTileJson>().javaType,
                        UpdateTileJson::class,
                        typeOf<UpdateTileJson>(),
                    )
                )
            }

            // raw content is sent as is, without type information
            (json as Any) is OutgoingContent -> {
                request.body = json
                request.bodyType = null
            }

            else -> {
                // Any other value carries its declared type, so a serializer registered on the
                // client can encode it before the request goes out.
                request.body = json
                request.bodyType = (
                    typeInfoImpl(
                        typeOf<UpdateTileJson>().javaType,
                        UpdateTileJson::class,
                        typeOf<UpdateTileJson>(),
                    )
                )
            }
        }
        request.method = HttpMethod.Post
        // The POST gives a successful Result carrying Unit, or a failed Result if sending or
        // reading the reply throws.
        HttpStatement(request, client).execute().call
            .bodyNullable(
                typeInfoImpl(
                    typeOf<Unit>().javaType,
                    Unit::class,
                    typeOf<Unit>(),
                ),
            ) as Unit
    }

    override suspend fun getTiles() = runCatching {
        val request = HttpRequestBuilder()
        request.url("/v2/promotionalinappmessage/home_tile")
        request.method = HttpMethod.Get
        // The full generic type keeps TileJson inside Response through type erasure, so the body
        // decodes into the nested type.
        HttpStatement(request, client).execute().call
            .bodyNullable(
                typeInfoImpl(
                    typeOf<Response<TileJson>>().javaType,
                    Response::class,
                    typeOf<Response<TileJson>>(),
                ),
            ) as Response<TileJson>
    }
}
