package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// With a default typing delay, each message is shown as typing for its own delay
// (or the default one, in seconds); without one the messages are only synced.
internal suspend fun CoroutineScope.simulateTypingAndSync(
    defaultTypingDelay: Long?,
    viewModel: ChatViewModel,
    msgList: List<Message>,
) {
    // The messages are saved before any typing delay, so all of them exist before the first is
    // marked typing.
    defaultTypingDelay?.apply {
        viewModel.addMessages.save(msgList, true)
        msgList.forEach {
            viewModel.updateMessageTypingStatus.mark(it.chatId, it.id, true)
            val delaySec = it.meta?.typingDelay ?: defaultTypingDelay
            // Delays are in seconds, so a typing delay of 2 waits 2000 ms; each message waits in
            // turn, in list order.
            delay(delaySec * 1000)
            viewModel.updateMessageTypingStatus.mark(it.chatId, it.id)
        }
    } ?: msgList.forEach { viewModel.syncMessage.add(it) }
}
