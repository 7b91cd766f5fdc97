/*
 * Declares one suspend call that fetches notification histories, wrapped in ResponseJson inside a
 * Result.
 */
package api

import api.response.ResponseJson
import com.cyrotia.network.dto.NotificationHistoriesJson

interface NotificationApi {

    suspend fun getNotificationHistories(): Result<ResponseJson<NotificationHistoriesJson>>
}
