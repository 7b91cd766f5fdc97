/*
 * Saves a list of messages through the repository; isTypingMessages is nullable and has no
 * default, so callers must pass it explicitly.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class SaveMessagesUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun save(messages: List<Message>, isTypingMessages: Boolean?): ApiResult<Unit> =
        messagesRepository.save(messages, isTypingMessages)
}
