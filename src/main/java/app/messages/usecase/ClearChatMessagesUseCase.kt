/*
 * Clears one chat's messages by delegating to the repository's clearChat and returning its result
 * unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class ClearChatMessagesUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun clearChat(chatId: String): ApiResult<Unit> = messagesRepository.clearChat(chatId)
}
