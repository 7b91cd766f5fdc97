/*
 * Forwards notification payload requests to the repository and adds no logic of its own.
 */
package app.notifications

import com.zoho.livechat.android.modules.notifications.sdk.entities.SalesIQNotificationPayload
import app.common.api.ApiResult
import notificationsrepository.NotificationsRepository

/**
 * Business-logic layer for notification operations.
 *
 * Delegates to [NotificationsRepository] for data access.
 */
internal class NotificationPayloadFetcher(
    private val repository: NotificationsRepository
) {

    /**
     * The data map and the isFromWms flag reach the repository unchanged, and its ApiResult,
     * including failures, is returned as is.
     */
    suspend fun fetchPayload(
        data: Map<String, String>,
        isFromWms: Boolean
    ): ApiResult<SalesIQNotificationPayload> = repository.getNotificationPayload(data, isFromWms)
}
