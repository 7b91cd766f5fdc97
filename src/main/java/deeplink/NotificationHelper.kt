/*
 * Builds, shows and schedules local notifications whose tap opens LauncherActivity with a
 * deep-link URI. createNotification turns the link into a PendingIntent. It then builds the
 * notification with the framework builder on Android O and later, registering channels first. On
 * older versions it uses NotificationCompat and also sets lights and, outside quiet hours, the
 * default sound. showNotification picks a random id and posts the result at once, while
 * scheduleNotification hands the text to a WorkManager job that runs after a delay.
 */
package deeplink

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.res.layouts.NotificationChannels
import app.util.NotificationProvider
import com.cysarex.R
import com.cysarex.common.activities.core.LauncherActivity
import com.cysarex.data.notification.NotificationWorker
import com.cysarex.utils.encryptedprefs.EncryptedPreferences
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

class NotificationHelper(private val preferences: EncryptedPreferences) : NotificationProvider {
    /**
     * Wraps an Intent for LauncherActivity, carrying the given URI, in a back stack built from its
     * parent chain. With FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code
     * and an equal intent is reused and its extras are updated.
     */
    private fun createPendingIntent(
        context: Context,
        requestCode: Int,
        uri: Uri?
    ): PendingIntent? {
        val stackBuilder = TaskStackBuilder.create(context)
        val intent = Intent(context, LauncherActivity::class.java)
        intent.setData(uri)
        stackBuilder.addNextIntentWithParentStack(intent)
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. Older versions get FLAG_UPDATE_CURRENT alone.
        return if (Build.VERSION.SDK_INT >= 31) {
            stackBuilder.getPendingIntent(
                requestCode,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else stackBuilder.getPendingIntent(
            requestCode,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createPendingIntentFromLink(
        context: Context,
        deepLink: String,
        requestCode: Int
    ): PendingIntent? {
        // toUri goes through Uri.parse, which accepts any string without validating it.
        return createPendingIntent(context, requestCode, deepLink.toUri())
    }

    // Between 23:00 and 06:59 no sound is set on the notification
    private fun isQuietHours(): Boolean {
        // Each call builds a Joda DateTime in the default time zone, so quiet hours follow the
        // device's local clock.
        return DateTime().getHourOfDay() >= 23 || DateTime().getHourOfDay() <= 6
    }

    override fun createNotification(
        context: Context,
        requestCode: Int,
        title: String,
        msg: String,
        silent: Boolean,
        deepLink: String,
        badgeNumber: Int
    ): android.app.Notification {
        val pendingIntent = createPendingIntentFromLink(context, deepLink, requestCode)
        // On O and later every notification belongs to a channel, so createChannels runs before
        // each build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels(context)
            val notificationBuilder = Notification.Builder(context, "bkn_default_channel")
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSmallIcon(R.drawable.notifications_anim_0)
            notificationBuilder.setWhen(System.currentTimeMillis())
            notificationBuilder.setShowWhen(true)
            notificationBuilder.setTicker(context.getString(R.string.app_name))
            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(msg)
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.bankin))
            notificationBuilder.setContentIntent(pendingIntent)
            notificationBuilder.setStyle(android.app.Notification.BigTextStyle().bigText(msg))
            notificationBuilder.setChannelId("bkn_default_channel")
            // The number is shown as the badge count on launchers that support it.
            notificationBuilder.setNumber(badgeNumber)
            return notificationBuilder.build()
        } else {
            // Before O there are no channels, so sound and lights are set on each notification
            // itself.
            val builder = NotificationCompat.Builder(context)
            builder.setAutoCancel(true)
            builder.setSmallIcon(R.drawable.notifications_anim_0)
            // The light flashes white, 1000 ms on and 3000 ms off.
            builder.setLights(Color.WHITE, 1000, 3000)
            builder.setWhen(System.currentTimeMillis())
            builder.setShowWhen(true)
            builder.setTicker(context.getString(R.string.app_name))
            builder.setContentTitle(title)
            builder.setContentText(msg)
            builder.setColor(ContextCompat.getColor(context, R.color.bankin))
            builder.setContentIntent(pendingIntent)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(msg)
            builder.setStyle(bigTextStyle)
            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // The default tone can be null when the device has none. In that case, and during
            // quiet hours, no sound is set.
            if (alarmSound != null && !isQuietHours()) {
                builder.setSound(alarmSound)
            }
            return builder.build()
        }
    }

    override fun showNotification(context: Context, msg: String, title: String, deeplink: String, badgeNumber: Int) {
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A random id from 1 to 100000 lets successive calls post separate notifications instead
        // of replacing one another. The same value doubles as the PendingIntent request code.
        val notificationId: Int = (1..100000).random()
        val notification: android.app.Notification =
            createNotification(context, notificationId, title, msg, true, deeplink, badgeNumber)
        notificationManager.notify(notificationId, notification)
    }

    override fun scheduleNotification(context: Context, contentText: String, delayValue: Long, delayUnit: TimeUnit) {
        // The text reaches NotificationWorker as input data under the key contentText, and the
        // delay counts from the moment of enqueueing.
        val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
            .setInitialDelay(delayValue, delayUnit)
            .setInputData(
                Data.Builder()
                .put("contentText", contentText)
                .build())
            .build()
        // WorkManager persists enqueued work, so the notification can still fire after the app
        // process has ended.
        WorkManager.getInstance(context).enqueue(request)
    }
}
