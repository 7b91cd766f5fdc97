package app.chat.ui

import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.VisitorChat

/** Builds the visitor chat object for the fragment's current conversation, if the chat exists. */
internal suspend fun visitorChatFetcher(attachment: AttachmentFragment): VisitorChat? =
    LiveChatUtil.getChatWithAnyId(AttachmentFragment.getCurrentChat(attachment)?.convID)?.let { LiveChatUtil.getVisitorChatObject(it) }
