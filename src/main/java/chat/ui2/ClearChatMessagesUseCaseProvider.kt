/*
 * Each call constructs a ClearChatMessagesUseCase over MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.ClearChatMessagesUseCase

internal object ClearChatMessagesUseCaseProvider : () -> ClearChatMessagesUseCase {
    override fun invoke(): ClearChatMessagesUseCase {
        return ClearChatMessagesUseCase(MessageFormatter.messagesRepository)
    }
}
