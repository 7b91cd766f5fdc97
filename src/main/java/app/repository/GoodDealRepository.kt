/*
 * Exposes good deals as a Flow from GoodDealDao and upserts lists by spreading them into the DAO's
 * vararg upsertAll, returning its ids.
 */
package app.repository

import app.database.dao.GoodDealDao
import com.cysarex.database.entities.GoodDealEntity
import kotlinx.coroutines.flow.Flow

class GoodDealRepository(private val goodDealDao: GoodDealDao) {


    fun getGoodDeals(): Flow<List<GoodDealEntity>> = goodDealDao.getAll()

    suspend fun insertGoodDeals(deals: List<GoodDealEntity>): List<Long> =
        goodDealDao.upsertAll(*deals.toTypedArray())
}
