/*
 * Declares a parameterless suspending fetch of the feature list that reports success or failure
 * through Result.
 */
package api

import com.cyrotia.network.dto.json.FeatureJson
import api.response.ResponseJson

interface DeviceInfo {
    suspend fun fetchFeatures(): Result<ResponseJson<FeatureJson>>
}
