/*
 * Returns a DataStream of MessageProgress lists for one chat from the repository; the call does
 * not suspend.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.common.stream.DataStream
import app.messages.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress

class ObserveMessageProgressUseCase(
    private val messagesRepository: MessagesRepository
) {

    fun observeProgress(chatId: String): ApiResult<DataStream<List<MessageProgress>>> =
        messagesRepository.observeProgress(chatId)
}
