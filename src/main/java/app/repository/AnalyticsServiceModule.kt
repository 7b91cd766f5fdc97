/*
 * Passes alert settings to and from the AnalyticsServiceConfig DAO. Reads return a Flow, and saves
 * spread the list into a vararg upsert whose Long results come back unchanged.
 */
package app.repository

import app.database.accountbalancealert.AnalyticsServiceConfig
import com.cysarex.database.entities.notification.AlertSettingsUserEntity
import kotlinx.coroutines.flow.Flow

class AnalyticsServiceModule(
    private val dao: AnalyticsServiceConfig,
) {
    fun getAlertSettings(): Flow<List<AlertSettingsUserEntity>> {
        return dao.getAll()
    }

    suspend fun saveAlertSettings(alerts: List<AlertSettingsUserEntity>): List<Long> {
        return dao.upsertAll(*alerts.toTypedArray())
    }
}
