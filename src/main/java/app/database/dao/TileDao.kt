/*
 * Room access to tiles: a stream of all rows, a full clear and a flag update per tile.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.TileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TileDao : BaseDao<TileEntity> {
    /**
     * Re-emits the whole list after each change to tiles.
     */
    @Query("SELECT * FROM tiles")
    fun getAll(): Flow<List<TileEntity>>

    @Query("DELETE FROM tiles")
    suspend fun deleteAll()

    /**
     * Binds by name, so the argument order visible, active need not follow the SET order; it
     * matches on tileId.
     */
    @Suppress("unused")
    @Query("UPDATE tiles SET active = :active, visible = :visible WHERE tileId = :id")
    suspend fun updateVisibility(id: Long, visible: Boolean, active: Boolean)
}
