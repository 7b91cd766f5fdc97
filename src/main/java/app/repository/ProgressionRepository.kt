/*
 * Stores progression rows through ProgressionDao, sending a list or a single entity through the
 * same vararg upsertAll, calling clearAll, and observing rows as a Flow.
 */
package app.repository

import app.database.dao.ProgressionDao
import com.cysarex.database.entities.ProgressionEntity
import kotlinx.coroutines.flow.Flow

class ProgressionRepository(private val dao: ProgressionDao) {



    suspend fun insertProgressions(progressions: List<ProgressionEntity>) {
        dao.upsertAll(*progressions.toTypedArray())
    }

    suspend fun insertProgression(progression: ProgressionEntity) {
        dao.upsertAll(progression)
    }

    suspend fun clearProgression() {
        dao.clearAll()
    }

    fun getProgressions(): Flow<List<ProgressionEntity>> = dao.observeProgressions()


}
