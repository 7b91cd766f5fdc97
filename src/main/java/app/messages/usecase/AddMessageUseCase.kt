/*
 * Adds one message through the repository and passes its ApiResult back unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class AddMessageUseCase(
    private val messagesRepository: MessagesRepository
) {

    /**
     * addPreviousMessageTime defaults to false, so callers that omit it pass false to the
     * repository.
     */
    suspend fun add(message: Message, addPreviousMessageTime: Boolean = false): ApiResult<Unit> =
        messagesRepository.add(message, addPreviousMessageTime)
}
