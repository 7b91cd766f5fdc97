/*
 * Implements both rate calls over a Ktor HttpClient by building a request, executing it through
 * HttpStatement and deserializing the body, with runCatching turning any exception into a failed
 * Result.
 */
package api

import com.cyrotia.network.dto.json.ShowRateJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class RateApiImpl(
    private val client: HttpClient
) : RateApi {

    override suspend fun sendRateFeedback(status: String, rating: Int?) = runCatching {
        val request = HttpRequestBuilder().apply {
            url("/v2/users/social/rate/feedback")
            parameter("status", status)
            // Even on this POST, status and rating are sent as query parameters rather than as a
            // body, and a null rating leaves the parameter out entirely.
            if (rating != null) {
                parameter("rating", rating)
            }
            method = HttpMethod.Post
        }
        HttpStatement(request, client).execute().body<Unit>()
    }

    override suspend fun getShowRate(): Result<ShowRateJson> = runCatching {
        val request = HttpRequestBuilder().apply {
            url("/v2/users/social/rate")
            method = HttpMethod.Get
        }
        HttpStatement(request, client).execute().body<ShowRateJson>()
    }
}
