/*
 * Delegates a type-scoped deletion to the repository's three-argument deleteByType, which takes a
 * message id as well as a chat id and a type.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class DeleteMessagesByTypeUseCase(
    private val messagesRepository: MessagesRepository
) {

    /**
     * Unlike ChatMessagesCleanupUseCase.deleteByType, this overload also passes a message id.
     */
    suspend fun deleteByType(
        chatId: String,
        messageId: String,
        type: Message.WidgetType
    ): ApiResult<Unit> = messagesRepository.deleteByType(chatId, messageId, type)
}
