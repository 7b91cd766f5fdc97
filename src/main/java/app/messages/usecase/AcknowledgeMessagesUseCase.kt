/*
 * Forwards an acknowledgement request for one chat straight to the messages repository and returns
 * its result unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class AcknowledgeMessagesUseCase(private val messagesRepository: MessagesRepository) {

    suspend fun acknowledge(
        acknowledgementKey: String?,
        chatId: String
    ): ApiResult<Unit> =
        messagesRepository.acknowledge(acknowledgementKey, chatId)
}
