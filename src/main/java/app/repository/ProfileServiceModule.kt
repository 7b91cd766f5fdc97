package app.repository

import app.database.dao.TileDao
import com.cysarex.database.entities.TileEntity
import kotlinx.coroutines.flow.Flow

class ProfileServiceModule(
    private val tileDao: TileDao,
) {
    fun getTiles(): Flow<List<TileEntity>> {
        return tileDao.getAll()
    }

    /**
     * Replaces the whole tile set: every stored tile is deleted first, so an empty list leaves no
     * tiles at all.
     */
    suspend fun saveTiles(tiles: List<TileEntity>) {
        tileDao.deleteAll()
        tileDao.upsertAll(*tiles.toTypedArray())
    }

    suspend fun updateVisibility(
        tileKeyPrimary: Long,
        visible: Boolean,
        enabled: Boolean,
    ) {
        tileDao.updateVisibility(
            tileKeyPrimary,
            visible,
            enabled,
        )
    }
}
