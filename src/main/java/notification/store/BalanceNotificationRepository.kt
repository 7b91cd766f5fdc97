package notification.store

import app.database.dao.BalanceNotificationSettingDao

/**
 * Holds a BalanceNotificationSettingDao as its DAO and exposes no operations yet.
 */
internal class BalanceNotificationRepository(
	private val balanceNotificationDao: BalanceNotificationSettingDao,
) {
}
