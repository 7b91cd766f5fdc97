/*
 * Each call constructs a DeleteMessagesByTypeUseCase backed by
 * MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.DeleteMessagesByTypeUseCase

internal object DeleteMessagesByTypeUseCaseProvider : () -> DeleteMessagesByTypeUseCase {
    override fun invoke(): DeleteMessagesByTypeUseCase {
        return DeleteMessagesByTypeUseCase(MessageFormatter.messagesRepository)
    }
}
