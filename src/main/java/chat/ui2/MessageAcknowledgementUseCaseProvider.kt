/*
 * Each call constructs a MessageAcknowledgementUseCase backed by
 * MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.MessageAcknowledgementUseCase

internal object MessageAcknowledgementUseCaseProvider : () -> MessageAcknowledgementUseCase {
    override fun invoke(): MessageAcknowledgementUseCase {
        return MessageAcknowledgementUseCase(MessageFormatter.messagesRepository)
    }
}
