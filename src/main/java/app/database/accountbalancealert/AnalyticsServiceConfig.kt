/*
 * Data access for AlertSettingsUserEntity: BaseDao operations plus a Flow observing all rows.
 */
package app.database.accountbalancealert

import app.database.dao.BaseDao
import com.cysarex.database.entities.notification.AlertSettingsUserEntity
import kotlinx.coroutines.flow.Flow

interface AnalyticsServiceConfig : BaseDao<AlertSettingsUserEntity> {
    fun getAll(): Flow<List<AlertSettingsUserEntity>>
}
