/*
 * Each call constructs a GetMessageByPositionUseCase backed by
 * MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.GetMessageByPositionUseCase

internal object GetMessageByPositionUseCaseProvider : () -> GetMessageByPositionUseCase {
    override fun invoke(): GetMessageByPositionUseCase {
        return GetMessageByPositionUseCase(MessageFormatter.messagesRepository)
    }
}
