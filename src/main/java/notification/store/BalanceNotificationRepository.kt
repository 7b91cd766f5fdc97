package notification.store

import app.database.accountbalancealert.SyncServiceConfig

/**
 * Holds a SyncServiceConfig as its DAO and exposes no operations yet.
 */
internal class BalanceNotificationRepository(
	private val balanceNotificationDao: SyncServiceConfig,
) {
}
