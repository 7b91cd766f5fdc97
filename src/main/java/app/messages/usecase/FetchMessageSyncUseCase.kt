/*
 * Requests message sync data for a chat from the repository, passing every argument by name so
 * that the many nullable ids and times cannot be swapped by position.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData

class FetchMessageSyncUseCase(private val messagesRepository: MessagesRepository) {

    /**
     * SyncType tells the repository which kind of sync is wanted; this class only forwards it.
     */
    enum class SyncType {
        Top,
        Bottom,
        Reconnection,
        ScrollToMessage,
        LoadMore
    }

    /**
     * fromTime and toTime default to null and isProactiveChat to false; syncType has no default,
     * so every caller must choose one.
     */
    suspend fun fetchSync(
        acknowledgementKey: String?,
        conversationId: String?,
        chatId: String,
        rChatId: String?,
        messageUId: String?,
        fromTime: Long? = null,
        toTime: Long? = null,
        isProactiveChat: Boolean = false,
        syncType: SyncType
    ): ApiResult<MessageSyncData> {
        return messagesRepository.fetchSync(
            acknowledgementKey = acknowledgementKey,
            conversationId = conversationId,
            chatId = chatId,
            rChatId = rChatId,
            messageUId = messageUId,
            fromTime = fromTime,
            toTime = toTime,
            isProactiveChat = isProactiveChat,
            syncType = syncType
        )
    }
}
