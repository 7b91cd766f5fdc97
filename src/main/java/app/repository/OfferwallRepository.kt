/*
 * Wraps OfferwallDao: a Flow of a single nullable offerwall, deletion by id, and list upserts
 * whose returned value is discarded.
 */
package app.repository

import app.database.dao.OfferwallDao
import com.cysarex.database.entities.OfferwallEntity
import kotlinx.coroutines.flow.Flow

class OfferwallRepository(private val dao: OfferwallDao) {


    suspend fun deleteOfferwall(id: Long) = dao.deleteById(id)


    fun getOfferwall(): Flow<OfferwallEntity?> = dao.getOfferwall()


    suspend fun insertOfferwalls(offerwalls: List<OfferwallEntity>) {
        dao.upsertAll(*offerwalls.toTypedArray())
    }
}
