package app.notifications

import app.common.api.ApiResult
import notificationsrepository.NotificationsRepository

/**
 * Business-logic layer for notification operations.
 *
 * Delegates to [NotificationsRepository] for data access.
 */
internal class UnreadCountProvider(
    private val repository: NotificationsRepository
) {

    /**
     * Returns the repository's result unchanged, with no caching or mapping here.
     */
    fun getUnreadCount(): ApiResult<Int> = repository.getUnreadCount()
}
