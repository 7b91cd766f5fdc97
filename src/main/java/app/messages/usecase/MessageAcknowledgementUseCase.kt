/*
 * Answers two lookup questions through the repository: which message id an acknowledgement key
 * maps to, and whether a chat holds messages of a given widget type.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class MessageAcknowledgementUseCase(
    private val messagesRepository: MessagesRepository
) {

    /**
     * The id inside a successful result may still be null.
     */
    suspend fun getMessageIdByKey(acknowledgementKey: String): ApiResult<String?> =
        messagesRepository.getMessageIdByKey(acknowledgementKey)

    suspend fun hasMessagesOfType(chatId: String, messageType: Message.WidgetType): ApiResult<Boolean> =
        messagesRepository.hasMessagesOfType(chatId, messageType)
}
