/*
 * Room access to tracking event rows, adding a stream of every stored event.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.TrackingEventEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TrackingEventDao : BaseDao<TrackingEventEntity> {

    /**
     * Emits all rows of tacking_event_logger, again whenever that table changes.
     */
    @Query("SELECT * FROM tacking_event_logger")
    fun getAll(): Flow<List<TrackingEventEntity?>>
}
