/*
 * Implements the feed and card-status calls by building each Ktor request by hand and then
 * decoding the reply. Each request uses an explicit type descriptor built from typeOf and
 * typeInfoImpl. Each method wraps the whole exchange in runCatching, so any thrown exception,
 * including one from a failed cast, returns a failed Result rather than propagating.
 */
@file:OptIn(io.ktor.util.InternalAPI::class, ExperimentalStdlibApi::class)

package api

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import com.cyrotia.network.dto.feed.FeedJson
import com.cyrotia.network.dto.feed.UpdateCardStatusJson
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class CoachApiImpl(
    private val client: HttpClient,
) : CoachApi {
    /**
     * Sends the status update as a PUT and decodes the reply as Unit.
     */
    override suspend fun updateCardStatus(json: UpdateCardStatusJson): kotlin.Result<Unit> = kotlin.runCatching {
        val request = HttpRequestBuilder()
            .apply {
                url("/v2/coach/cards/status")
                this.body = json
                method = HttpMethod.Put
                // Setting bodyType alongside body tells the client's content conversion which
                // declared type to serialize the JSON object as.
                val bodyType = typeOf<UpdateCardStatusJson>()
                this.bodyType = typeInfoImpl(bodyType.javaType, UpdateCardStatusJson::class, bodyType)
            }
        // The reply body is read through the response's call with a matching type descriptor.
        val responseType = typeOf<Unit>()
        HttpStatement(request, client)
            .execute()
            .call
            .bodyNullable(typeInfoImpl(responseType.javaType, Unit::class, responseType)) as Unit
    }

    override suspend fun getFeed(after: String): kotlin.Result<FeedJson> = kotlin.runCatching {
        val request = HttpRequestBuilder()
            .apply {
                url("/v2/coach/feed")
                // The page size is fixed at 500 and "after" is passed verbatim as a query
                // parameter, so an empty string is still sent.
                parameter("limit", 500)
                parameter("after", after)
                method = HttpMethod.Get
            }
        val responseType = typeOf<FeedJson>()
        // If the decoded body is null, the cast to FeedJson throws and runCatching turns it into a
        // failed Result.
        HttpStatement(request, client)
            .execute()
            .call
            .bodyNullable(typeInfoImpl(responseType.javaType, FeedJson::class, responseType)) as FeedJson
    }
}
