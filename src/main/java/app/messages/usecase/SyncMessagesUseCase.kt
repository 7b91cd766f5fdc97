/*
 * Pushes a list of messages for one chat and encrypted conversation, with an optional
 * acknowledgement key, to the repository's sync and returns its result.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class SyncMessagesUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun sync(
        acknowledgementKey: String?,
        chatId: String,
        encryptedConversationId: String,
        messages: List<Message>
    ): ApiResult<Unit> = messagesRepository.sync(acknowledgementKey, chatId, encryptedConversationId, messages)
}
