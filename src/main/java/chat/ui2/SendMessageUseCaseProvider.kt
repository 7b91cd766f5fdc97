/*
 * Each call builds a new SendMessageUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.SendMessageUseCase

internal object SendMessageUseCaseProvider : () -> SendMessageUseCase {
    override fun invoke(): SendMessageUseCase {
        return SendMessageUseCase(MessageFormatter.messagesRepository)
    }
}
