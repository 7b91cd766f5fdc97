/*
 * Each call builds a new RemoveMessageUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.RemoveMessageUseCase

internal object RemoveMessageUseCaseProvider : () -> RemoveMessageUseCase {
    override fun invoke(): RemoveMessageUseCase {
        return RemoveMessageUseCase(MessageFormatter.messagesRepository)
    }
}
