/*
 * Declares a suspending lookup of features by id, wrapped in Response.
 */
package api

import com.cyrotia.network.dto.json.FeatureJson
import api.response.Response

interface FeatureApi {
    suspend fun getFeatures(id: String): Result<Response<FeatureJson>>
}
