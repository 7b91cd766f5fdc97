/*
 * Forwards feature reads by key, full listing, deletes, bulk upserts and single-value updates to
 * FeatureDao as suspend calls for coroutine callers.
 */
package app.repository

import app.database.dao.FeatureDao
import com.cysarex.database.entities.FeatureEntity

class FeatureRepository(
    private val dao: FeatureDao,
) {

    suspend fun getFeature(key: String): FeatureEntity? = dao.getByKey(key)

    suspend fun getAllFeatures(): List<FeatureEntity> = dao.getAllFeatures()

    suspend fun deleteFeature(key: String) = dao.remove(key)

    suspend fun insertFeatures(features: List<FeatureEntity>) {
        // Converts the list to an array so it can be spread into the DAO's vararg upsertAll.
        dao.upsertAll(*features.toTypedArray())
    }

    suspend fun updateFeature(key: String, value: String) = dao.updateValue(key, value)
}
