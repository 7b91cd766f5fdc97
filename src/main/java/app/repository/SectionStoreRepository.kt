/*
 * Exposes section stores as a Flow from SectionStoreDao and upserts lists by converting them to an
 * array for its vararg upsertAll, returning the DAO's ids.
 */
package app.repository

import app.database.dao.SectionStoreDao
import com.cysarex.database.entities.SectionStoreEntity
import kotlinx.coroutines.flow.Flow

class SectionStoreRepository(private val sectionStoreDao: SectionStoreDao) {


    fun getSectionStores(): Flow<List<SectionStoreEntity>> = sectionStoreDao.getAll()

    suspend fun insertSectionStores(sectionStores: List<SectionStoreEntity>): List<Long> =
        sectionStoreDao.upsertAll(*sectionStores.toTypedArray())
}
