/*
 * Adds to BaseDao only getAll, a Flow of SectionStoreEntity lists.
 */
package app.database.dao

import com.cysarex.database.entities.SectionStoreEntity
import kotlinx.coroutines.flow.Flow

interface SectionStoreDao : BaseDao<SectionStoreEntity> {
    fun getAll(): Flow<List<SectionStoreEntity>>
}
