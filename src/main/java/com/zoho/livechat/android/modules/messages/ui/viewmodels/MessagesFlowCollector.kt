/*
 * Collects message list emissions for a ChatViewModel. Each list becomes the view model's current
 * messages and records the first list received after the initial transcript call. A launched check
 * clears the reply or edit action if its target message has been deleted.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class MessagesFlowCollector(
    private val scope: CoroutineScope,
    private val viewModel: ChatViewModel
) : FlowCollector<List<Message>> {

    override suspend fun emit(messages: List<Message>) {
        emitMessages(messages)
    }

    private fun emitMessages(messages: List<Message>) {
        // This check is launched on scope, so it may run after the state flow below is already
        // updated.
        scope.launch {
            val replyMessage = messages.find {
                it.uniqueID == viewModel.replyMessageUId.value ||
                        it.uniqueID == viewModel.currentEditMessage.value?.uniqueID
            }
            if (replyMessage?.isDeleted == true) {
                viewModel.resetMessageActionState()
            }
        }
        viewModel.messagesMutableStateFlow.value = messages
        if (viewModel.isInitialTranscriptCallCompleted() && !viewModel.isMessagesReceivedAfterFirstApi()) {
            viewModel.setMessagesReceivedAfterFirstApi(true)
        }
    }
}
