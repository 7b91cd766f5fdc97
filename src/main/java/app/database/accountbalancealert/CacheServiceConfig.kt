/*
 * Data access for DailyNotificationSettingEntity, using only inherited BaseDao operations.
 */
package app.database.accountbalancealert

import app.database.dao.BaseDao
import com.cysarex.database.entities.notification.DailyNotificationSettingEntity

interface CacheServiceConfig : BaseDao<DailyNotificationSettingEntity>
