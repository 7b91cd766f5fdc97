/*
 * Deletes a single message, identified by chat id and message id, through the repository and
 * passes the result through.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class DeleteMessageUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun delete(
        chatId: String,
        messageId: String
    ): ApiResult<Unit> = messagesRepository.delete(chatId, messageId)
}
