/*
 * Each call builds a new SaveMessagesUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.SaveMessagesUseCase

internal object SaveMessagesUseCaseProvider : () -> SaveMessagesUseCase {
    override fun invoke(): SaveMessagesUseCase {
        return SaveMessagesUseCase(MessageFormatter.messagesRepository)
    }
}
