/*
 * Looks up one message at a given MessagePosition within a conversation or chat through the
 * repository; both ids may be null and are forwarded as null.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class GetMessageByPositionUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun getMessageAt(
        conversationId: String?,
        chatId: String?,
        position: Message.MessagePosition
    ): ApiResult<Message> = messagesRepository.getMessageAt(conversationId, chatId, position)
}
