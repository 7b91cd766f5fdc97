/*
 * Fetches a SuperTokenJson with a single GET to a relative token path through the injected Ktor
 * HttpClient, and returns the decoded body.
 */
package api

import com.cyrotia.network.dto.json.SuperTokenJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class ConnectTokenApi(
    private val client: HttpClient
) : SuperTokenApi {

    /**
     * runCatching turns any exception from sending the request or decoding the body into a failed
     * Result.
     */
    override suspend fun fetchSuperToken(
    ): Result<SuperTokenJson> = runCatching {

        val request = HttpRequestBuilder().apply {
            url("/v2/connect/token")
            method = HttpMethod.Get
        }

        val response = HttpStatement(request, client).execute()
        response.body<SuperTokenJson>()
    }
}
