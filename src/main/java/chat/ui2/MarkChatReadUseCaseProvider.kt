/*
 * Each call builds a new MarkChatReadUseCase on MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.MarkChatReadUseCase

internal object MarkChatReadUseCaseProvider : () -> MarkChatReadUseCase {
    override fun invoke(): MarkChatReadUseCase {
        return MarkChatReadUseCase(MessageFormatter.messagesRepository)
    }
}
