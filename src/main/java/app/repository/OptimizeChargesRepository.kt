/*
 * Offers a one-shot read of the DAO's getLatest row, a Flow of all rows, and single-row upserts
 * through OptimizeChargesDao.
 */
package app.repository

import app.database.dao.OptimizeChargesDao
import com.cysarex.database.entities.OptimizeChargesEntity
import kotlinx.coroutines.flow.Flow

class OptimizeChargesRepository(
    private val optimizeChargeDao: OptimizeChargesDao,
) {

    suspend fun getOptimizeCharges(): OptimizeChargesEntity? = optimizeChargeDao.getLatest()

    fun getAllOptimizeCharges(): Flow<List<OptimizeChargesEntity>> = optimizeChargeDao.getAll()

    /**
     * Passes one entity to the vararg upsertAll and drops whatever it returns.
     */
    suspend fun insertOptimizeCharge(charge: OptimizeChargesEntity) {
        optimizeChargeDao.upsertAll(charge)
    }
}
