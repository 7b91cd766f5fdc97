/*
 * Runs as a no-argument callback that empties the message input field and then sends the held
 * message through MessageSender, tagged with the current chat's visitorid and chid.
 */
package app.chat.ui

import app.api.response.MessageSender
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Clears the message input and sends the given message.
 */
internal class PendingMessageSender(
    private val attachmentFragment: AttachmentFragment,
    private val message: Message,
) : () -> Unit {
  override fun invoke() {
    AttachmentFragment.getChatViewHolder(attachmentFragment).getMsgEditText().let { editText ->
      AttachmentFragment.setMessageText(attachmentFragment, editText, "")
    }
    // SendMessageCallback handles the outcome: it stores the success or error result and clears
    // the chat-opening flag when the send completes.
    MessageSender(
      content = message.content,
      visitorId = AttachmentFragment.getCurrentChat(attachmentFragment)?.visitorid,
      messageId = message.id,
      chId = AttachmentFragment.getCurrentChat(attachmentFragment)?.chid,
      chatOpenListener = SendMessageCallback(attachmentFragment, message),
    ).send()
  }
}
