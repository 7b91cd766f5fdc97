/*
 * Each call constructs an UpdateMessageExtrasUseCase backed by
 * MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.UpdateMessageExtrasUseCase

internal object UpdateMessageExtrasUseCaseProvider : () -> UpdateMessageExtrasUseCase {
    override fun invoke(): UpdateMessageExtrasUseCase {
        return UpdateMessageExtrasUseCase(MessageFormatter.messagesRepository)
    }
}
