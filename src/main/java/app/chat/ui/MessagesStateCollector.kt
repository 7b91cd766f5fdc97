/*
 * On each sync event, reads the latest messages from the view model's state flow and applies them
 * if non-null, then always refreshes the fragment's state.
 */
package app.chat.ui

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData

private class MessagesStateCollector(
    private val fragment: AttachmentFragment
) {

    suspend operator fun invoke(data: MessageSyncData) {
        fragment.viewModel.messagesStateFlow.value?.let { fragment.updateMessages(it) }
        fragment.refreshState()
    }
}
