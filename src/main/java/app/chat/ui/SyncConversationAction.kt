/*
 * Asks ConversationProvider to sync the fragment's current chat, passing getChat's result
 * unchanged, including null.
 */
package app.chat.ui

import com.zoho.livechat.android.provider.ConversationProvider

internal class SyncConversationAction(
    private val fragment: AttachmentFragment,
) {
    suspend operator fun invoke() {
        ConversationProvider.syncConversation(AttachmentFragment.getChat(fragment))
    }
}
