/*
 * Each call builds a new MarkMessageUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.MarkMessageUseCase

internal object MarkMessageUseCaseProvider : () -> MarkMessageUseCase {
    override fun invoke(): MarkMessageUseCase {
        return MarkMessageUseCase(MessageFormatter.messagesRepository)
    }
}
