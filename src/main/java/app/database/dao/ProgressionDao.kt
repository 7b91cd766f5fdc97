/*
 * Adds a Flow observing ProgressionEntity rows and clearAll, a suspend call that takes no filter.
 */
package app.database.dao

import com.cysarex.database.entities.ProgressionEntity
import kotlinx.coroutines.flow.Flow

interface ProgressionDao : BaseDao<ProgressionEntity> {
    fun observeProgressions(): Flow<List<ProgressionEntity>>

    suspend fun clearAll()
}
