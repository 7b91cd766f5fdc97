/*
 * Each call builds a new ResendMessageUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.ResendMessageUseCase

internal object ResendMessageUseCaseProvider : () -> ResendMessageUseCase {
    override fun invoke(): ResendMessageUseCase {
        return ResendMessageUseCase(MessageFormatter.messagesRepository)
    }
}
