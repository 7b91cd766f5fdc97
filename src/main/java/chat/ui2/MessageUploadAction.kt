/*
 * Forwards one outgoing message to MessageFormatter.sendMessageUseCase, always with metadata set
 * to null. The constructor fields pass through unchanged, and the type field becomes widgetType.
 */
package chat.ui2

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class MessageUploadAction(
    private val chatId: String,
    private val senderId: String,
    private val messageId: String,
    private val text: String,
    private val uuid: String,
    private val type: Message.WidgetType,
    private val attachment: Message.Attachment,
    private val extras: Message.Extras,
    private val file: File?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A non-null file goes out as a one-element list. A null file passes null for files, not
        // an empty list.
        MessageFormatter.sendMessageUseCase.send(
            chatId = chatId,
            senderId = senderId,
            messageId = messageId,
            text = text,
            metadata = null,
            uuid = uuid,
            widgetType = type,
            attachment = attachment,
            extras = extras,
            files = file?.let { listOf(it) }
        )
    }
}
