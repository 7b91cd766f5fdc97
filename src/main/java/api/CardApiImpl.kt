/*
 * Fetches features for one distinct id with a GET through the injected Ktor client; any exception
 * from the request or from decoding the body comes back as a failed Result instead of being
 * thrown.
 */
package api

import com.cyrotia.network.dto.json.FeatureJson
import api.response.ResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

internal class CardApiImpl(
    private val client: HttpClient
) : FeatureApi {
    override suspend fun getFeatures(distinctId: String): Result<ResponseJson<FeatureJson>> =
        runCatching {
            client.get("/v2/features/nc?distinct_id=$distinctId").body<ResponseJson<FeatureJson>>()
        }
}
