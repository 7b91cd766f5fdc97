/*
 * Thin wrapper over EligibilityCreditDao: a lookup by code, a Flow of all entries, and a bulk
 * upsert.
 */
package app.repository

import app.database.dao.EligibilityCreditDao
import com.cysarex.database.entities.EligibilityCreditEntity
import kotlinx.coroutines.flow.Flow

class EligibilityCreditRepository(private val eligibilityDao: EligibilityCreditDao) {

    suspend fun findByCode(code: String): EligibilityCreditEntity? = eligibilityDao.getByCode(code)

    fun observeAll(): Flow<List<EligibilityCreditEntity>> = eligibilityDao.getAll()

    suspend fun insertEligibilities(entity: List<EligibilityCreditEntity>) {
        // The array is passed without a spread, so the DAO parameter takes it as a single
        // argument.
        eligibilityDao.upsertEntities(entity.toTypedArray())
    }
}
