/*
 * Reads stocks by id as a cold Flow and forwards vararg stock upserts to StockDao.
 */
package app.repository

import app.database.dao.StockDao
import com.cysarex.database.entities.StockEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StockRepository(private val dao: StockDao) {

    /**
     * Each collector triggers one DAO query and receives a single list, then the flow completes.
     */
    fun getStockFlow(id: Long): Flow<List<StockEntity>> = flow {
        emit(dao.getStocksById(id))
    }

    suspend fun insertStocks(vararg stocks: StockEntity) {
        dao.upsertAll(*stocks)
    }
}
