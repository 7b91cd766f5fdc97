/*
 * Passes new RespondedMessage data for one message, found by chat id and message id, to the
 * repository's updateRespondedMessage and returns the result unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class UpdateRespondedMessageUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun updateRespondedMessage(
        chatId: String,
        messageId: String,
        respondedMessage: Message.RespondedMessage
    ): ApiResult<Unit> = messagesRepository.updateRespondedMessage(chatId, messageId, respondedMessage)
}
