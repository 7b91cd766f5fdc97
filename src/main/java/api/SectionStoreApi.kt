/*
 * Declares suspending calls to update the section store and read it back wrapped in Response.
 */
package api

import com.cyrotia.network.dto.json.SectionStoreJson
import com.cyrotia.network.dto.json.UpdateSectionStoreJson
import api.response.Response

interface SectionStoreApi {
    suspend fun updateSectionStore(data: UpdateSectionStoreJson): Result<Unit>
    suspend fun getSectionStore(): Result<Response<SectionStoreJson>>
}
