/*
 * Declares suspend calls to fetch tiles in a response wrapper and to send a tile update.
 */
package api

import api.response.Response
import com.cyrotia.network.dto.json.TileJson
import com.cysarex.data.campaign.UpdateTileJson

interface TileApi {

    suspend fun getTiles(): Result<Response<TileJson>>

    suspend fun updateTile(body: UpdateTileJson): Result<Unit>
}
