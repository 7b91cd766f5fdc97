package app.repository

import app.database.dao.NotificationDao
import com.cysarex.database.entities.NotificationEntity
import kotlinx.coroutines.flow.Flow

class NotificationRepository(private val dao: NotificationDao) {


    suspend fun deleteNotifications(ids: List<Long>) = dao.deleteByIds(ids)


    fun getNotifications(): Flow<List<NotificationEntity>> = dao.getAll()

    /**
     * The status argument is passed to getAllByKey as the key.
     */
    fun getNotificationsByStatus(status: String): Flow<List<NotificationEntity>> =
        dao.getAllByKey(status)

    suspend fun insertNotifications(notifications: List<NotificationEntity>): List<Long> =
        dao.insertAll(*notifications.toTypedArray())

    /**
     * Removes rows by key, while deleteNotifications removes them by id.
     */
    suspend fun deleteNotificationByKey(key: String) = dao.deleteByKey(key)


}
