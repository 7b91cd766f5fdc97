/*
 * Reads and replaces the store section through one endpoint path, using PUT to write and GET to
 * read. Both calls wrap any thrown exception in a failed Result.
 */
package api

import com.cyrotia.network.dto.json.SectionStoreJson
import com.cyrotia.network.dto.json.UpdateSectionStoreJson
import api.response.ResponseJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody

internal class SectionStoreClient(
    private val client: HttpClient
) : SectionStoreApi {
    override suspend fun updateSectionStore(json: UpdateSectionStoreJson): Result<Unit> =
        runCatching {
            // The PUT body is read as Unit, so callers learn only whether the call succeeded.
            client.put("/v2/promotionalinappmessage/store_section") {
                setBody(json)
            }.body<Unit>()
        }
    override suspend fun getSectionStore(): Result<ResponseJson<SectionStoreJson>> =
        runCatching {
            // The GET result is decoded into the ResponseJson wrapper around SectionStoreJson.
            client.get("/v2/promotionalinappmessage/store_section").body<ResponseJson<SectionStoreJson>>()
        }

}
