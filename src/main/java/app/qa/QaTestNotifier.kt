package app.qa

import android.content.Context
import android.net.Uri
import app.util.NotificationProvider
import deeplink.DeepLink
import io.reactivex.rxjava3.core.Single

/**
 * QA tool: shows a local notification that opens the given deep link, as a push message would.
 */
class QaTestNotifier(
    private val context: Context,
    private val notificationProvider: NotificationProvider
) {

    enum class NotificationResult { SUCCESS, GENERIC_ERROR }

    /**
     * A link that no screen handles gives GENERIC_ERROR and shows nothing.
     */
    fun sendTestNotification(deepLink: CharSequence): Single<NotificationResult> = Single.fromCallable {
        val link = deepLink.toString()
        if (DeepLink.create(Uri.parse(link)) == null) {
            NotificationResult.GENERIC_ERROR
        } else {
            notificationProvider.showNotification(context, link, "QA", link, 0)
            NotificationResult.SUCCESS
        }
    }
}
