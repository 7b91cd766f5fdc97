/*
 * Holds a CacheServiceConfig as dailyNotificationDao and declares no operations.
 */
package notification.store

import app.database.accountbalancealert.CacheServiceConfig

internal class DailyNotificationRepository(
	private val dailyNotificationDao: CacheServiceConfig,
) {
}
