/*
 * Room access to notifications: all rows or those of one trackingId as Flows, plus deletion by id
 * list or by trackingId.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.NotificationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao : BaseDao<NotificationEntity> {

    /**
     * Re-emits the full list whenever notifications changes.
     */
    @Query("SELECT * FROM notifications")
    fun getAll(): Flow<List<NotificationEntity>>

    /**
     * Despite the parameter name, the ids match notifications.id; an empty list deletes nothing.
     */
    @Query("DELETE FROM notifications WHERE id IN (:transactionIds)")
    suspend fun deleteByIds(transactionIds: List<Long>)

    /**
     * Emits every notification whose trackingId equals the key, again after each change.
     */
    @Query("SELECT * FROM notifications WHERE trackingId =:trackingId")
    fun getAllByKey(trackingId: String): Flow<List<NotificationEntity?>>

    /**
     * Removes every notification carrying this trackingId.
     */
    @Suppress("unused")
    @Query("DELETE FROM notifications WHERE trackingId =:trackingId")
    suspend fun deleteByKey(
        trackingId: String,
    )
}
