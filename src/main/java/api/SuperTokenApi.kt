/*
 * Declares a single suspending fetch of the super token, wrapped in a Result.
 */
package api

import com.cyrotia.network.dto.json.SuperTokenJson

interface SuperTokenApi {
    suspend fun fetchSuperToken(): Result<SuperTokenJson>
}
