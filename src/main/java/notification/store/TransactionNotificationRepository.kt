/*
 * Holds a ThemeServiceConfig as transactionNotificationDao and declares no operations.
 */
package notification.store

import app.database.accountbalancealert.ThemeServiceConfig

internal class TransactionNotificationRepository(
	private val transactionNotificationDao: ThemeServiceConfig,
) {
}
