/*
 * Takes no arguments and delegates to the repository's clearMessageCache, returning its ApiResult
 * as is.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class ClearMessageCacheUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun clearCache(): ApiResult<Unit> = messagesRepository.clearMessageCache()
}
