/*
 * Declares the offerwall fetch and update as suspend calls whose outcome comes back in Result.
 */
package app.category

import api.response.Response
import com.cyrotia.network.dto.json.offerwall.OfferwallJson
import com.cyrotia.network.dto.json.offerwall.UpdateOfferwallJson

interface OfferwallApi {
    suspend fun fetchOfferwall(): Result<Response<OfferwallJson>>
    suspend fun updateOfferwall(request: UpdateOfferwallJson): Result<Unit>
}
