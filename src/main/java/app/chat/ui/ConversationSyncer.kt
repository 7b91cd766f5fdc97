/*
 * Hands the fragment's current chat, possibly null, to the conversation provider for syncing.
 */
package app.chat.ui

import com.zoho.livechat.android.provider.ConversationProvider

/** Syncs the fragment's current conversation. */
internal suspend fun conversationSyncer(attachment: AttachmentFragment) {
  ConversationProvider.syncConversation(AttachmentFragment.getCurrentChat(attachment))
}
