/*
 * Room access to stocks, adding a one-shot lookup of an account's stocks.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.StockEntity

@Dao
interface StockDao : BaseDao<StockEntity> {
    /**
     * The id matches accountId, and the result is empty when the account has no stocks.
     */
    @Query("SELECT * FROM stocks WHERE accountId = :id")
    suspend fun getStocksById(id: Long): List<StockEntity>
}
