/*
 * Adds a nullable suspend getLatest and a getAll Flow over OptimizeChargesEntity rows.
 */
package app.database.dao

import com.cysarex.database.entities.OptimizeChargesEntity
import kotlinx.coroutines.flow.Flow

interface OptimizeChargesDao : BaseDao<OptimizeChargesEntity> {
    suspend fun getLatest(): OptimizeChargesEntity?

    fun getAll(): Flow<List<OptimizeChargesEntity>>
}
