/*
 * Each call constructs a ClearMessageCacheUseCase over MessageFormatter.messagesRepository.
 */
package chat.ui2

import app.messages.usecase.ClearMessageCacheUseCase

internal object ClearMessageCacheUseCaseProvider : () -> ClearMessageCacheUseCase {
    override fun invoke(): ClearMessageCacheUseCase {
        return ClearMessageCacheUseCase(MessageFormatter.messagesRepository)
    }
}
