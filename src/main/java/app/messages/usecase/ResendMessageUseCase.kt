/*
 * Hands a whole Message to the repository's resend and returns the repository's result unchanged.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class ResendMessageUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun resend(message: Message): ApiResult<Unit> = messagesRepository.resend(message)
}
