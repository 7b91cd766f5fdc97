/*
 * Groups four deletion operations for chat messages, each delegating to the repository method of
 * the same name and returning its ApiResult unchanged; the class keeps no state of its own.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class ChatMessagesCleanupUseCase(
    private val messagesRepository: MessagesRepository
) {

    /**
     * includeChainedMessages is passed through as given; the repository decides what chained
     * deletion means.
     */
    suspend fun deleteWithChain(
        chatId: String,
        messageId: String,
        includeChainedMessages: Boolean
    ): ApiResult<Unit> = messagesRepository.deleteWithChain(chatId, messageId, includeChainedMessages)

    suspend fun deleteByUid(conversationId: String, messageUId: String): ApiResult<Unit> =
        messagesRepository.deleteByUid(conversationId, messageUId)

    suspend fun deleteByType(chatId: String, messageType: Message.WidgetType): ApiResult<Unit> =
        messagesRepository.deleteByType(chatId, messageType)

    /**
     * conversationId may be null and is forwarded as null.
     */
    suspend fun deleteConversationMessages(chatId: String, conversationId: String?): ApiResult<Unit> =
        messagesRepository.deleteConversationMessages(chatId, conversationId)
}
