/*
 * Runs a MessageAction through the repository; execute does not suspend, so it can be called
 * outside a coroutine.
 */
package app.messages.usecase

import app.common.api.ApiResult
import app.messages.repository.MessagesRepository
import livechat.ui.actions.MessageAction

class ExecuteMessageActionUseCase(
    private val messagesRepository: MessagesRepository
) {

    fun execute(messageAction: MessageAction): ApiResult<Boolean> {
        return messagesRepository.execute(messageAction)
    }
}
