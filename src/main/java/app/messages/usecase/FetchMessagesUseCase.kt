/*
 * Offers two ways to get a chat's messages as a DataStream: a suspending fetch filtered by widget
 * type, and an observe that does not suspend.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.common.stream.DataStream
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message

class FetchMessagesUseCase(private val messagesRepository: MessagesRepository) {

    /**
     * chatId is nullable here but required in observe.
     */
    suspend fun fetch(
        acknowledgementKey: String?,
        chatId: String?,
        type: Message.WidgetType
    ): ApiResult<DataStream<List<Message>>> = messagesRepository.fetch(acknowledgementKey, chatId, type)

    /**
     * Does not suspend, so the stream can be set up outside a coroutine.
     */
    fun observe(
        acknowledgementKey: String?,
        chatId: String
    ): ApiResult<DataStream<List<Message>>> = messagesRepository.observe(acknowledgementKey, chatId)
}
