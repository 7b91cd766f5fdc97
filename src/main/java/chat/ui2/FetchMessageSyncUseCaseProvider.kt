/*
 * Each call constructs a FetchMessageSyncUseCase over MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.FetchMessageSyncUseCase

internal object FetchMessageSyncUseCaseProvider : () -> FetchMessageSyncUseCase {
    override fun invoke(): FetchMessageSyncUseCase {
        return FetchMessageSyncUseCase(MessageFormatter.messagesRepository)
    }
}
