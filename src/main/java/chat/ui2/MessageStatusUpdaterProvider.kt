/*
 * Each call builds a new MessageStatusUpdater on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.MessageStatusUpdater

internal object MessageStatusUpdaterProvider : () -> MessageStatusUpdater {
    override fun invoke(): MessageStatusUpdater {
        return MessageStatusUpdater(MessageFormatter.messagesRepository)
    }
}
