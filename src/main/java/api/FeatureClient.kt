/*
 * Implements DeviceInfo with a GET to the features endpoint, with no query parameters. An
 * exception from the request or from decoding the body is returned as Result.failure.
 */
package api

import com.cyrotia.network.dto.json.FeatureJson
import api.response.ResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

internal class FeatureClient(
    private val client: HttpClient
) : DeviceInfo {
    override suspend fun fetchFeatures(): Result<ResponseJson<FeatureJson>> =
        runCatching {
            client.get("/v2/features").body<ResponseJson<FeatureJson>>()
        }
}
