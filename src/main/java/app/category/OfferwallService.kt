/*
 * Reads and patches the offerwall through one shared endpoint path, using the injected Ktor client
 * for GET and PATCH. Each call runs inside runCatching, so thrown network or decoding errors come
 * back as a failed Result rather than propagating to the caller.
 */
package app.category

import api.response.Response
import com.cyrotia.network.dto.json.offerwall.OfferwallJson
import com.cyrotia.network.dto.json.offerwall.UpdateOfferwallJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.client.request.url

class OfferwallService(
    private val client: HttpClient,
) : OfferwallApi {
    override suspend fun fetchOfferwall(): Result<Response<OfferwallJson>> = runCatching {
        client.get {
            url("/v2/promotionalinappmessage/offerwall")
        }.body<Response<OfferwallJson>>()
    }

    /**
     * The response is read as Unit, so success carries no payload.
     */
    override suspend fun updateOfferwall(body: UpdateOfferwallJson): Result<Unit> = runCatching {
        client.patch {
            url("/v2/promotionalinappmessage/offerwall")
            setBody(body)
        }.body<Unit>()
    }
}
