/*
 * Each call builds a new AddMessageUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.AddMessageUseCase

internal object AddMessageUseCaseProvider : () -> AddMessageUseCase {
    override fun invoke(): AddMessageUseCase {
        return AddMessageUseCase(MessageFormatter.messagesRepository)
    }
}
