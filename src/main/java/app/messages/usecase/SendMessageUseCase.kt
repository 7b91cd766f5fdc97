/*
 * Sends one message through the repository, forwarding every argument by name; only the
 * acknowledgement key, chat, encrypted conversation, client message and message UId arguments are
 * required, while text, attachment, extras, reply data and files are optional.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import java.io.File

class SendMessageUseCase(private val messagesRepository: MessagesRepository) {

    /**
     * messageType defaults to Text and isEdit and isReply to false, so a call that gives only the
     * ids and text forwards type Text with both flags false.
     */
    suspend fun send(
        acknowledgementKey: String?,
        chatId: String,
        encryptedConversationId: String,
        clientMessageId: String,
        messageUId: String?,
        text: String? = null,
        messageType: Message.WidgetType = Message.WidgetType.Text,
        attachment: Message.Attachment? = null,
        extras: Message.Extras? = null,
        respondedMessage: Message.RespondedMessage? = null,
        files: List<File>? = null,
        isEdit: Boolean = false,
        isReply: Boolean = false
    ): ApiResult<Unit> {
        // messageType goes to the repository's type parameter; every other argument keeps its
        // name.
        return messagesRepository.send(
            acknowledgementKey = acknowledgementKey,
            chatId = chatId,
            encryptedConversationId = encryptedConversationId,
            clientMessageId = clientMessageId,
            messageUId = messageUId,
            text = text,
            type = messageType,
            attachment = attachment,
            extras = extras,
            respondedMessage = respondedMessage,
            files = files,
            isEdit = isEdit,
            isReply = isReply
        )
    }
}
