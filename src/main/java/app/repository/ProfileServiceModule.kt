/*
 * Serves tile entities from TileDao as a readable Flow, a replace-all write and a per-id update of
 * two boolean flags.
 */
package app.repository

import app.database.dao.TileDao
import com.cysarex.database.entities.TileEntity
import kotlinx.coroutines.flow.Flow

class ProfileServiceModule(
    private val tileDao: TileDao,
) {
    fun getTileEntities(): Flow<List<TileEntity>> {
        return tileDao.getAll()
    }

    /**
     * deleteAll is called before upsertAll, so the given tiles replace what was stored instead of
     * merging with it.
     */
    suspend fun insertTiles(tiles: List<TileEntity>) {
        tileDao.deleteAll()
        tileDao.upsertAll(*tiles.toTypedArray())
    }

    suspend fun updateTileStatus(
        id: Long,
        deleted: Boolean,
        closed: Boolean,
    ) {
        tileDao.updateVisibility(
            id,
            deleted,
            closed,
        )
    }
}
