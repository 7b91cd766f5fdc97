/*
 * Adds nothing beyond BaseDao's insert and upsert for BalanceNotificationSettingEntity.
 */
package app.database.dao

import com.cysarex.database.entities.notification.BalanceNotificationSettingEntity

interface BalanceNotificationSettingDao : BaseDao<BalanceNotificationSettingEntity>
