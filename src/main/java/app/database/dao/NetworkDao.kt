/*
 * Room access to networks, adding a stream of all rows.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.cysarex.database.entities.NetworkEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NetworkDao : BaseDao<NetworkEntity> {
    /**
     * Emits the whole table again after each change; an empty table gives an empty list.
     */
    @Query("SELECT * FROM networks")
    fun getAll(): Flow<List<NetworkEntity>>
}
