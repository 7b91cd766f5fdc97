/*
 * Reads and stores tracking events through TrackingEventDao. The read flow strips null entries
 * from each emitted list, so collectors get only non-null entities.
 */
package app.repository

import app.database.dao.TrackingEventDao
import com.cysarex.database.entities.TrackingEventEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TrackingEventRepository(
    private val dao: TrackingEventDao,
) {
    fun getTrackingEvents(): Flow<List<TrackingEventEntity>> {
        return dao.getAll().map { it.filterNotNull() }
    }

    suspend fun insertTrackingEvents(events: Array<TrackingEventEntity>): List<Long> {
        return dao.upsertAll(*events)
    }
}
