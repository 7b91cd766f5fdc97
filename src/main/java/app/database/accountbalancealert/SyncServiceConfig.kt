/*
 * Data access for BalanceNotificationSettingEntity, using only inherited BaseDao operations.
 */
package app.database.accountbalancealert

import app.database.dao.BaseDao
import com.cysarex.database.entities.notification.BalanceNotificationSettingEntity

interface SyncServiceConfig : BaseDao<BalanceNotificationSettingEntity>
