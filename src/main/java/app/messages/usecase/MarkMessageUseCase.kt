/*
 * Marks one message in a chat through the repository's mark.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class MarkMessageUseCase(
    private val messagesRepository: MessagesRepository
) {

    /**
     * status defaults to null, and a null status is forwarded as null rather than replaced.
     */
    suspend fun mark(
        chatId: String,
        messageId: String,
        status: Boolean? = null
    ): ApiResult<Unit> = messagesRepository.mark(chatId, messageId, status)
}
