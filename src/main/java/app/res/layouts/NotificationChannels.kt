package app.res.layouts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.cysarex.R
import common.LayoutResources

/**
 * The notification channel that the app posts on ("bkn_default_channel"); from API 26 a
 * notification needs its channel to exist first.
 */
class NotificationChannels(private val layoutResources: LayoutResources) {

    companion object {
        const val DEFAULT_CHANNEL_ID = "bkn_default_channel"

        /** Creating a channel that already exists changes nothing, so this can run before every post. */
        @JvmStatic
        fun createChannels(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            manager.createNotificationChannel(
                NotificationChannel(
                    DEFAULT_CHANNEL_ID,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }
}
