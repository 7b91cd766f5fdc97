package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.OfferwallEntity
import kotlinx.coroutines.flow.Flow

/**
 * getOfferwall emits null while the table holds no row.
 */
@Dao
interface OfferwallDao : BaseDao<OfferwallEntity> {
    @Query("SELECT * FROM offerwall")
    fun getOfferwall(): Flow<OfferwallEntity?>

    @Query("DELETE FROM offerwall where id = :id")
    suspend fun deleteById(id: Long)
}
