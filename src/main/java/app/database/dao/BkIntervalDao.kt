/*
 * Adds to BaseDao a single nullable suspend read, getInterval.
 */
package app.database.dao

import com.cysarex.database.entities.BkIntervalEntity

interface BkIntervalDao : BaseDao<BkIntervalEntity> {
    suspend fun getInterval(): BkIntervalEntity?
}
