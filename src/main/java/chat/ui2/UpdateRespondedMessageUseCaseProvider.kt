/*
 * Each call constructs an UpdateRespondedMessageUseCase backed by
 * MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.UpdateRespondedMessageUseCase

internal object UpdateRespondedMessageUseCaseProvider : () -> UpdateRespondedMessageUseCase {
    override fun invoke(): UpdateRespondedMessageUseCase {
        return UpdateRespondedMessageUseCase(MessageFormatter.messagesRepository)
    }
}
