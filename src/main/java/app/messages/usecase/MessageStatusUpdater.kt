/*
 * Sets a MessageStatus through the repository, either on the messages of one widget type in a
 * conversation or on a single message found by id.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class MessageStatusUpdater(
    private val messagesRepository: MessagesRepository
) {

    /**
     * Keyed by conversationId, while updateStatusById is keyed by chatId.
     */
    suspend fun updateStatusByType(
        conversationId: String,
        messageType: Message.WidgetType,
        status: Message.MessageStatus
    ): ApiResult<Unit> = messagesRepository.updateStatusByType(conversationId, messageType, status)

    suspend fun updateStatusById(
        chatId: String,
        messageId: String,
        status: Message.MessageStatus
    ): ApiResult<Unit> = messagesRepository.updateStatusById(chatId, messageId, status)
}
