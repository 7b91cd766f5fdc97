/*
 * Adds two Flow reads, getAll and observeFeeds, plus delete and status update for a list of string
 * ids.
 */
package app.database.dao

import com.cysarex.database.entities.FeedEntity
import kotlinx.coroutines.flow.Flow

interface FeedDao : BaseDao<FeedEntity> {
    fun getAll(): Flow<List<FeedEntity>>

    suspend fun deleteByIds(ids: List<String>)

    suspend fun updateStatus(ids: List<String>, status: Int)

    fun observeFeeds(): Flow<List<FeedEntity>>
}
