package api

import call.CallExecutor
import client.ApiClient
import com.cyrotia.network.dto.json.TileJson
import com.cyrotia.network.dto.json.UpdateTileJson
import content.EmptyBody
import content.RawBody
import http.ApiAuth
import request.HttpRequest
import request.RequestUrl
import api.response.Response
import typeinfo.TypeFactory
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class TileApiClient(private val client: ApiClient) : TileApi {
    /**
     * Every exception from building, sending or converting is caught and returned as a failed
     * Result instead of being thrown.
     */
    override suspend fun updateTile(json: UpdateTileJson) = runCatching {
        val request = HttpRequest()
        RequestUrl.set(request, "/v2/promotionalinappmessage/home_tile")
        when {
            // A null body still carries UpdateTileJson type information, so the converter sees the
            // same declared type as for a real payload.
            json == null -> {
                request.setBody(EmptyBody)
                request.setTypeInfo(
                    TypeFactory.create(
                        typeOf<UpdateTileJson>().javaType,
                        UpdateTileJson::class,
                        typeOf<UpdateTileJson>(),
                    ),
                )
            }

            // raw content is sent as is, without type information
            (json as Any) is RawBody -> {
                request.setBody(json)
                request.setTypeInfo(null)
            }

            else -> {
                // The type information lets the body be serialized as UpdateTileJson.
                request.setBody(json)
                request.setTypeInfo(
                    TypeFactory.create(
                        typeOf<UpdateTileJson>().javaType,
                        UpdateTileJson::class,
                        typeOf<UpdateTileJson>(),
                    ),
                )
            }
        }
        // This uses the same path as getTiles, so only the method separates the update from the
        // read.
        request.setMethod(ApiAuth.post())
        // The reply is converted to Unit, so callers learn only whether the call succeeded or
        // failed.
        CallExecutor(request, client).execute().converter()
            .convert<Unit>(
                TypeFactory.create(
                    typeOf<Unit>().javaType,
                    Unit::class,
                    typeOf<Unit>(),
                ),
            )
    }

    override suspend fun getTiles() = runCatching {
        val request = HttpRequest()
        RequestUrl.set(request, "/v2/promotionalinappmessage/home_tile")
        request.setMethod(ApiAuth.get())
        // Response::class alone drops the TileJson argument, so both full types are passed to keep
        // it for decoding.
        CallExecutor(request, client).execute().converter()
            .convert<Response<TileJson>>(
                TypeFactory.create(
                    typeOf<Response<TileJson>>().javaType,
                    Response::class,
                    typeOf<Response<TileJson>>(),
                ),
            )
    }
}
