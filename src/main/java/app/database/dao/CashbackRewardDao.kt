/*
 * Room access to the cashback_reward table, read as an observable single row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.CashbackRewardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CashbackRewardDao : BaseDao<CashbackRewardEntity> {
    /**
     * Emits the first row, or null while the table is empty.
     */
    @Query("SELECT * FROM cashback_reward")
    fun get(): Flow<CashbackRewardEntity?>
}
