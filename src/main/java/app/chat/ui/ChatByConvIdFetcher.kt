/*
 * Returns the chat for a conversation id from LiveChatUtil.getChatFromConvID, possibly null.
 */
package app.chat.ui

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal fun getChatByConvId(convId: String): SalesIQChat? =
    LiveChatUtil.getChatFromConvID(convId)
