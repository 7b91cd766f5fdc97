package app.repository

import app.database.dao.NotificationDao
import app.mapper.NotificationMapper
import com.cysarex.data.entity.Notification
import com.cysarex.database.entities.NotificationEntity
import com.cysarex.utils.Resource2
import com.cysarex.utils.mapToResults
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
import repository.NotificationHistoryRepository

class NotificationRepository(
    private val dao: NotificationDao,
    private val notificationHistoryRepository: NotificationHistoryRepository,
    private val notificationMapper: NotificationMapper,
) {


    suspend fun deleteNotifications(ids: List<Long>) = dao.deleteByIds(ids)


    fun getNotifications(): Flow<List<NotificationEntity>> = dao.getAll()

    /**
     * The status argument is passed to getAllByKey as the key.
     */
    fun getNotificationsByStatus(status: String): Flow<List<NotificationEntity?>> =
        dao.getAllByKey(status)

    suspend fun insertNotifications(notifications: List<NotificationEntity>): List<Long> =
        dao.insertAll(*notifications.toTypedArray())

    /**
     * Removes rows by key, while deleteNotifications removes them by id.
     */
    suspend fun deleteNotificationByKey(key: String) = dao.deleteByKey(key)

    /** The stored notifications, again whenever the table changes. */
    fun observeNotifications(): Flow<List<Notification>> =
        dao.getAll().map { list -> list.map(notificationMapper::toNotification) }

    /** How many stored notifications are still "NEW" (the status a synced one is stored with). */
    fun observeUnseenCount(): Flow<Int> =
        getNotificationsByStatus(STATUS_NEW).map { it.size }

    /**
     * Fetches the notification history from the server and stores it; the result holds the stored
     * row ids.
     */
    fun syncNotifications(): Observable<Resource2<List<Long>>> =
        notificationHistoryRepository.observeHistories()
            .map { result ->
                result.map { response ->
                    dao.upsertAll(*response.resources.map(notificationMapper::toNotificationEntity).toTypedArray())
                }
            }
            .mapToResults()
            .asObservable()

    private companion object {
        const val STATUS_NEW = "NEW"
    }
}
