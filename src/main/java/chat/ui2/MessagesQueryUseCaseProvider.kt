/*
 * Each call builds a new MessagesQueryUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.MessagesQueryUseCase

internal object MessagesQueryUseCaseProvider : () -> MessagesQueryUseCase {
    override fun invoke(): MessagesQueryUseCase {
        return MessagesQueryUseCase(MessageFormatter.messagesRepository)
    }
}
