package app.chat.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

/** Loads the chat for the fragment's chat id. */
internal suspend fun chatFetcher(attachment: AttachmentFragment): SalesIQChat? =
    LiveChatUtil.getChat(AttachmentFragment.getChatIdentifier(attachment))
