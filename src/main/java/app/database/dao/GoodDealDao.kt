/*
 * Adds to BaseDao only getAll, a Flow of GoodDealEntity lists.
 */
package app.database.dao

import com.cysarex.database.entities.GoodDealEntity
import kotlinx.coroutines.flow.Flow

interface GoodDealDao : BaseDao<GoodDealEntity> {
    fun getAll(): Flow<List<GoodDealEntity>>
}
