/*
 * Removes a message by conversation id and message UId through the repository's remove and passes
 * the result back unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class RemoveMessageUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun remove(conversationId: String, messageUId: String): ApiResult<Unit> =
        messagesRepository.remove(conversationId, messageUId)
}
