package app.chat.ui

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

/** Shows the feedback dialog for a rated attachment unless the feedback has expired. */
internal suspend fun feedbackPromptCoroutine(message: Message, attachment: AttachmentFragment) {
  // Rating is read once for the null check; the dialog call re-reads it with !!, so both reads
  // must see the same attachment.
  val rating = message.attachment?.rating
  if (rating != null &&
      !attachment.getChatViewModel().isFeedbackExpired()
  ) {
    LiveChatUtil.showFeedbackDialog(
        attachment.getView()?.context,
        AttachmentFragment.getCurrentChat(attachment),
        message.attachment!!.rating!!.toInt(),
    )
  }
}
