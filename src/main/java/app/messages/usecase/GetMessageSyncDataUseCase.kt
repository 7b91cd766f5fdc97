/*
 * Reads stored sync data for a chat from the repository; the value in the result is nullable, so
 * callers must handle its absence.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData

class GetMessageSyncDataUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun getSyncData(chatId: String): ApiResult<MessageSyncData?> = messagesRepository.getSyncData(chatId)
}
