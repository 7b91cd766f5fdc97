/*
 * Asks the repository's isValidMessageId whether a client message id is valid within a chat and
 * returns that Boolean result.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class CheckMessageExistsUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun exists(chatId: String, clientMessageId: String): ApiResult<Boolean> =
        messagesRepository.isValidMessageId(chatId, clientMessageId)
}
