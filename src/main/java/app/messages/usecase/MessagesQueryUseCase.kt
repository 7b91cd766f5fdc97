/*
 * Reads messages from the repository in three ways: all at once, one by acknowledgement key, or as
 * an observable stream of all messages.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.common.stream.DataStream
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class MessagesQueryUseCase(
    private val messagesRepository: MessagesRepository
) {

    suspend fun getAll(): ApiResult<List<Message>> = messagesRepository.getAll()

    /**
     * searchOnlyWithOperatorMessages defaults to false; the message in the result may be null.
     */
    suspend fun getByAcknowledgementKey(
        acknowledgementKey: String?,
        chatId: String?,
        searchOnlyWithOperatorMessages: Boolean = false
    ): ApiResult<Message?> = messagesRepository.getByAcknowledgementKey(
        acknowledgementKey,
        chatId,
        searchOnlyWithOperatorMessages
    )

    /**
     * Suspends to obtain the stream, unlike FetchMessagesUseCase.observe.
     */
    suspend fun observeAll(): ApiResult<DataStream<List<Message>>> = messagesRepository.observeAll()
}
