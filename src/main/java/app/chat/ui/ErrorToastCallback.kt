/*
 * Turns a failed chat request into a toast: onError maps the numeric error code to a string
 * resource and shows it. The lookup and toast run inside the fragment's lifecycleScope. Completion
 * and success are ignored.
 */
package app.chat.ui

import androidx.lifecycle.lifecycleScope
import app.res.StringResources
import com.zoho.livechat.android.utils.MobilistenUtil
import ew.launch
import app.api.response.ChatOpenListener
import pp.ChatErrorCode

/**
 * Shows a toast matching the error code whenever a chat request fails.
 */
class ErrorToastCallback(private val fragment: AttachmentFragment) : ChatOpenListener {
    override fun onError(chatId: String?, errorCode: Int, errorMessage: String?) {
        // chatId and errorMessage are ignored; only the code picks the text.
        fragment.lifecycleScope.launch {
            // Matches against the code values of two ChatErrorCode entries, and every other code
            // gets the generic message.
            val message = when (errorCode) {
                ChatErrorCode.NO_ONLINE_USER_IN_DEPARTMENT.code ->
                    fragment.getString(StringResources.NO_ONLINE_USER_IN_DEPARTMENT_MESSAGE)
                ChatErrorCode.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code ->
                    fragment.getString(StringResources.TRANSFER_ALREADY_IN_PROGRESS_MESSAGE)
                else -> fragment.getString(StringResources.GENERIC_ERROR_MESSAGE)
            }
            MobilistenUtil.showToastMessage(message, 0)
        }
    }

    override fun onComplete() {}

    override fun onSuccess() {}
}
