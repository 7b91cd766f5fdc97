/*
 * Data access for TransactionNotificationSettingEntity, declaring nothing beyond inherited BaseDao
 * operations.
 */
package app.database.accountbalancealert

import app.database.dao.BaseDao
import com.cysarex.database.entities.notification.TransactionNotificationSettingEntity

interface ThemeServiceConfig : BaseDao<TransactionNotificationSettingEntity>
