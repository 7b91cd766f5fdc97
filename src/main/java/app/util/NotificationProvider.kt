/*
 * Contract for building, showing and scheduling app notifications.
 */
package app.util

import android.app.Notification
import android.content.Context
import java.util.concurrent.TimeUnit

interface NotificationProvider {

    /**
     * Returns the built Notification, unlike the other two methods, which return nothing.
     */
    fun createNotification(context: Context, requestCode: Int, title: String, msg: String, silent: Boolean,
                   deepLink: String, badgeNumber: Int): Notification

    /**
     * Takes the message before the title, the reverse of the order in createNotification.
     */
    fun showNotification(context: Context, msg: String, title: String, deeplink: String, badgeNumber: Int)

    /**
     * delayValue is a delay measured in delayUnit.
     */
    fun scheduleNotification(context: Context, contentText: String, delayValue: Long, delayUnit: TimeUnit)

}
