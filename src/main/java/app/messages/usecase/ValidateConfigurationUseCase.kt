/*
 * Forwards a chat id and the shouldValidateConfiguration flag to the repository's validate and
 * returns its ApiResult unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository

class ValidateConfigurationUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun validate(
        chatId: String,
        shouldValidateConfiguration: Boolean
    ): ApiResult<Unit> = messagesRepository.validate(chatId, shouldValidateConfiguration)
}
