/*
 * Adds a Flow of all cards and marks a card seen by string key. It also deletes a card by numeric
 * id.
 */
package app.database.dao

import com.cysarex.database.entities.FeedCardUpEntity
import kotlinx.coroutines.flow.Flow

interface FeedCardUpDao : BaseDao<FeedCardUpEntity> {
    fun getAll(): Flow<List<FeedCardUpEntity>>

    suspend fun markAsSeen(key: String)

    suspend fun deleteById(id: Long)
}
