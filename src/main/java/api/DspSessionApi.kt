/*
 * Creates a session and reads an OTP response over Ktor. Each call builds one request by hand,
 * executes it through HttpStatement on the shared client, and returns the decoded body or the
 * caught exception as a Result.
 */
package api

import com.cyrotia.network.dto.json.dsp2.OptResponseJson
import com.cyrotia.network.dto.json.dsp2.SessionDataJson
import com.cyrotia.network.dto.json.dsp2.SessionResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

class DspSessionApi(
    private val client: HttpClient
) : SessionApi {

    override suspend fun createSession(
        json: SessionDataJson
    ): Result<SessionResponseJson> = runCatching {

        val request = HttpRequestBuilder().apply {
            url("/v2/credits/dsp2/session")
            // Both requests in this class carry this same fixed bkn header value.
            header("bkn", "Authenticated_Dsp2")
            // setBody passes the JSON object to the client, which needs a serializer that can
            // encode SessionDataJson.
            setBody(json)
            method = HttpMethod.Post
        }

        val response = HttpStatement(request, client).execute()
        response.body<SessionResponseJson>()
    }

    override suspend fun fetchOptIn(
    ): Result<OptResponseJson> = runCatching {

        val request = HttpRequestBuilder().apply {
            url("/v2/credits/dsp2/otp")
            header("bkn", "Authenticated_Dsp2")
            method = HttpMethod.Get
        }

        val response = HttpStatement(request, client).execute()
        response.body<OptResponseJson>()
    }
}
