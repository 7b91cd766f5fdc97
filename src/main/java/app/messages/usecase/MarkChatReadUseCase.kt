/*
 * Delegates to the repository's markAllMessagesOfAChatAsRead for one chat id and returns its
 * result unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class MarkChatReadUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun markRead(chatId: String): ApiResult<Unit> = messagesRepository.markAllMessagesOfAChatAsRead(chatId)
}
