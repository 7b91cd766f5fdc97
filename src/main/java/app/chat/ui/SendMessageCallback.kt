/*
 * Handles the outcome of sending one message: success stores the visitor chat, errors are stored
 * and passed to the fragment, and completion clears the in-progress flag.
 */
package app.chat.ui

import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import app.api.response.ChatOpenListener
import kotlinx.coroutines.launch

/**
 * Callback for message send and chat open.
 */
class SendMessageCallback(
    private val attachmentFragment: AttachmentFragment,
    private val message: Message,
) : ChatOpenListener {

  override fun onSuccess() {
    attachmentFragment.lifecycleScope.launch { chatOpenSyncer(attachmentFragment) }
  }

  override fun onError(chatId: String?, errorCode: Int, errorMessage: String?) {
      // The error is stored only when a convID exists, because storing asserts it is non-null; the
      // fragment's handler runs either way.
      if (AttachmentFragment.getCurrentChat(attachmentFragment)?.convID != null) {
        attachmentFragment.lifecycleScope.launch {
          errorLogSender(attachmentFragment, errorCode, errorMessage)
        }
      }
      AttachmentFragment.handleChatOpenError(attachmentFragment, chatId, errorCode)
  }

  override fun onComplete() {
    attachmentFragment.getChatViewModel().setChatOpeningApiInProgress(false)
    // Uses convID, else the message's acknowledgementKey, else an empty string.
    attachmentFragment.getChatViewModel().invokeStartChatCallbackAsync(
        AttachmentFragment.getCurrentChat(attachmentFragment)?.convID ?: message.acknowledgementKey ?: "")
  }
}
