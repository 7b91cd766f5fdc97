/*
 * Declares data access for per-account balance alerts: observing one account's alert or all
 * alerts, and changing min/max thresholds and overdraft settings by account id.
 */
package app.database.accountbalancealert

import app.balancealert2.BalanceAccountAlertEntity
import app.database.dao.BaseDao
import com.cysarex.database.entities.notification.AccountBalanceAlertEntity
import kotlinx.coroutines.flow.Flow

interface AccountBalanceAlertDao : BaseDao<AccountBalanceAlertEntity> {
    /**
     * Observers emit BalanceAccountAlertEntity, a different type from the
     * AccountBalanceAlertEntity that BaseDao is typed on.
     */
    fun observeByAccountId(accountId: Long): Flow<BalanceAccountAlertEntity?>

    suspend fun clearMinThreshold(accountId: Long): Int

    fun observeAll(): Flow<List<BalanceAccountAlertEntity>>

    suspend fun updateMinThreshold(accountId: Long, threshold: Double): Int

    suspend fun updateOverdraftSettings(accountId: Long, enable: Boolean, overdraft: Double)

    suspend fun clearMaxThreshold(accountId: Long): Int

    suspend fun updateMaxThreshold(accountId: Long, threshold: Double): Int

}
