/*
 * Each call constructs an ExecuteMessageActionUseCase backed by
 * MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.ExecuteMessageActionUseCase

internal object ExecuteMessageActionUseCaseProvider : () -> ExecuteMessageActionUseCase {
    override fun invoke(): ExecuteMessageActionUseCase {
        return ExecuteMessageActionUseCase(MessageFormatter.messagesRepository)
    }
}
