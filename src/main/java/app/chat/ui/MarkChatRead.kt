/*
 * Stores the SDK's current unread message count in the shared IntRef, then resets the current
 * chat's unread count to 0 in the view model, but only when chat GDPR consent is not required.
 */
package app.chat.ui

import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.LiveChatUtil
import kotlin.jvm.internal.Ref

internal class MarkChatRead(
    private val unreadCount: Ref.IntRef,
    private val fragment: AttachmentFragment,
) {
    suspend operator fun invoke() {
        unreadCount.element = ZohoLiveChat.UnreadMessages.getCount()
        if (!LiveChatUtil.requireChatGDPRConsent()) {
            fragment
                .chatViewModel()
                .updateUnreadCount(
                    AttachmentFragment.getChat(fragment)!!.chid,
                    0
                )
        }
    }
}
