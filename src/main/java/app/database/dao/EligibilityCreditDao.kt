/*
 * Adds a Flow of all credits and a nullable lookup by code. It also adds upsertEntities, which
 * takes an Array rather than BaseDao's vararg.
 */
package app.database.dao

import com.cysarex.database.entities.EligibilityCreditEntity
import kotlinx.coroutines.flow.Flow

interface EligibilityCreditDao : BaseDao<EligibilityCreditEntity> {
    fun getAll(): Flow<List<EligibilityCreditEntity>>

    suspend fun upsertEntities(items: Array<EligibilityCreditEntity>)

    suspend fun getByCode(code: String): EligibilityCreditEntity?
}
