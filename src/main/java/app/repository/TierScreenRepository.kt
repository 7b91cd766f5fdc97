/*
 * Wraps TierScreenDao: Flows of all tier screens, of the getLatest row and of the get row, plus
 * deletion by id and list upserts returning the DAO's ids.
 */
package app.repository

import app.database.dao.TierScreenDao
import com.cysarex.database.entities.TierScreenEntity
import kotlinx.coroutines.flow.Flow

class TierScreenRepository(private val tierScreenDao: TierScreenDao) {


    fun getTierScreens(): Flow<List<TierScreenEntity>> = tierScreenDao.getAll()


    suspend fun deleteTierScreen(id: Long) = tierScreenDao.deleteById(id)

    fun getTierScreen(): Flow<TierScreenEntity?> = tierScreenDao.getLatest()

    /**
     * Reads dao.get() rather than getLatest(), so its row can differ from getTierScreen's.
     */
    fun getCurrentTierScreen(): Flow<TierScreenEntity?> = tierScreenDao.get()


    suspend fun insertTierScreens(tierScreens: List<TierScreenEntity>): List<Long> =
        tierScreenDao.upsertAll(*tierScreens.toTypedArray())
}
