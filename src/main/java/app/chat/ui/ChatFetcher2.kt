/*
 * Returns the chat for chatId from LiveChatUtil.getChat, possibly null.
 */
package app.chat.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal fun fetchChat(chatId: String): SalesIQChat? =
    LiveChatUtil.getChat(chatId)
