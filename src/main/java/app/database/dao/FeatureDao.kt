/*
 * Adds key-based access to FeatureEntity rows: list all, look up, update a string value, or
 * remove.
 */
package app.database.dao

import com.cysarex.database.entities.FeatureEntity

interface FeatureDao : BaseDao<FeatureEntity> {

    suspend fun getAllFeatures(): List<FeatureEntity>

    suspend fun getByKey(key: String): FeatureEntity?

    suspend fun updateValue(key: String, value: String)

    suspend fun remove(key: String)
}
