/*
 * Obtains from the repository a predicate that takes a Boolean and a String, wrapped in an
 * ApiResult.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class MessageMatcherUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun getMatcher(): ApiResult<(Boolean, String) -> Boolean> = messagesRepository.getMatcher()
}
