/*
 * Declares suspend calls that read the tier screen inside a response wrapper and send an update.
 */
package api

import api.response.Response
import com.cyrotia.network.dto.json.tierscreen.TierScreenJson
import com.cyrotia.network.dto.json.tierscreen.UpdateTierScreenJson

interface TierScreenApi {
    suspend fun getTierScreen(): kotlin.Result<Response<TierScreenJson>>

    suspend fun updateTierScreen(
        json: UpdateTierScreenJson,
    ): kotlin.Result<Unit>
}
