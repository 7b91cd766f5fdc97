/*
 * Each call constructs a ChatMessagesCleanupUseCase backed by MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.ChatMessagesCleanupUseCase

internal object ChatMessagesCleanupUseCaseProvider : () -> ChatMessagesCleanupUseCase {
    override fun invoke(): ChatMessagesCleanupUseCase {
        return ChatMessagesCleanupUseCase(MessageFormatter.messagesRepository)
    }
}
