/*
 * Each call builds a new FetchMessagesUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.FetchMessagesUseCase

internal object FetchMessagesUseCaseProvider : () -> FetchMessagesUseCase {
    override fun invoke(): FetchMessagesUseCase {
        return FetchMessagesUseCase(MessageFormatter.messagesRepository)
    }
}
