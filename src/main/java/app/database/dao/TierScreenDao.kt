/*
 * Room access for TierScreenEntity, with reads over tier_screen and tier_screen_cards and deletion
 * by id.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.TierScreenEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TierScreenDao : BaseDao<TierScreenEntity> {

    /**
     * getLatest and get run the same query, each emitting the first row or null.
     */
    @Query("SELECT * FROM tier_screen")
    fun getLatest(): Flow<TierScreenEntity?>

    @Query("SELECT * FROM tier_screen")
    fun get(): Flow<TierScreenEntity?>

    /**
     * Reads tier_screen_cards, not tier_screen, as a list that re-emits on change.
     */
    @Query("SELECT * FROM tier_screen_cards")
    fun getAll(): Flow<List<TierScreenEntity>>

    /**
     * Deletes from tier_screen_cards only.
     */
    @Query("DELETE FROM tier_screen_cards WHERE id=:id")
    suspend fun deleteById(id: Long)
}
