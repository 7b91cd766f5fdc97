/*
 * Posts a silent test notification that carries a given deep link, built by NotificationProvider
 * from localized title and message strings. The work runs lazily inside an RxJava Single, so
 * nothing happens until it is subscribed. It then runs on whatever scheduler the subscriber
 * chooses.
 */
package app.qa

import io.reactivex.rxjava3.core.Single
import android.app.NotificationManager
import android.content.Context
import com.cysarex.R
import app.util.NotificationProvider

class Feature(
    private val context: Context,
    private val notificationsLauncher: NotificationProvider,
) {
    enum class NotificationResult {
        SUCCESS,
        URL_ERROR,
        CARD_ERROR,
        GENERIC_ERROR,
    }

    /**
     * Any exception from getSystemService, the string lookups or notify reaches the subscriber as
     * a Single error, not as a NotificationResult value.
     */
    fun sendTestNotification(deepLink: CharSequence): Single<NotificationResult> =
        Single.fromCallable {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val title = context.getString(R.string.qa_test_notification_title)
            val message = context.getString(R.string.qa_test_notification_message)
            val notification =
                notificationsLauncher.createNotification(
                    context = context,
                    requestCode = 1,
                    title = title,
                    msg = message,
                    silent = true,
                    deepLink = deepLink.toString(),
                    badgeNumber = 0,
                )
            // The id 1 is fixed, so each new test notification replaces the previous one instead
            // of stacking beside it.
            notificationManager.notify(1, notification)
            NotificationResult.SUCCESS
        }
}
