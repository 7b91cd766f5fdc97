/*
 * Forwards feed storage calls to FeedDao: two Flow queries, getAll and observeFeeds, plus suspend
 * array insert, delete by ids and status updates.
 */
package app.repository

import app.database.dao.FeedDao
import com.cysarex.database.entities.FeedEntity
import kotlinx.coroutines.flow.Flow

class FeedRepository(private val dao: FeedDao) {


    suspend fun deleteFeeds(ids: List<String>) = dao.deleteByIds(ids)

    fun getFeeds(): Flow<List<FeedEntity>> = dao.getAll()

    /**
     * Takes no status argument; it returns the DAO's observeFeeds Flow as it is.
     */
    fun getFeedsByStatus(): Flow<List<FeedEntity>> = dao.observeFeeds()


    suspend fun insertFeeds(feeds: Array<FeedEntity>): List<Long> =
        dao.insertAll(*feeds)

    suspend fun updateFeedStatus(ids: List<String>, status: Int) =
        dao.updateStatus(ids, status)

}
