/*
 * Exposes feed card-ups as a Flow from FeedCardUpDao and forwards array upserts, deletion by id
 * and marking seen by key to the DAO.
 */
package app.repository

import app.database.dao.FeedCardUpDao
import com.cysarex.database.entities.FeedCardUpEntity
import kotlinx.coroutines.flow.Flow

class FeedCardUpRepository(private val dao: FeedCardUpDao) {


    fun getCardUps(): Flow<List<FeedCardUpEntity>> = dao.getAll()


    suspend fun insertCardUps(cardUps: Array<FeedCardUpEntity>): List<Long> =
        dao.upsertAll(*cardUps)


    suspend fun deleteCardUp(id: Long) = dao.deleteById(id)

    suspend fun markCardUpAsSeenByKey(key: String) = dao.markAsSeen(key)
}
