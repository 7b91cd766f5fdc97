/*
 * Gets the MessagesRepository for the application that MobilistenInitProvider returns. The !!
 * throws NullPointerException if that application is still null.
 */
package chat.ui2

import app.transform.MessagesRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal object ApplicationServiceFactory : () -> MessagesRepository {
    override fun invoke(): MessagesRepository {
        val application = MobilistenInitProvider.getApplication()!!
        return MessagesRepository.getInstance(application)
    }
}
