package app.util

import android.app.Notification
import android.content.Context
import java.util.concurrent.TimeUnit

interface NotificationProvider {

    fun createNotification(context: Context, icon: Int, title: String, text: String, click: Boolean,
                   channel: String, notificationVisibility: Int): Notification

    fun showNotification(context: Context, channel: String, id: String, text: String, importance: Int)

    /**
     * time is a delay or instant measured in timeUnit.
     */
    fun scheduleNotification(context: Context, description: String, time: Long, timeUnit: TimeUnit)

}
