package app.chat.ui

import app.api.response.ChatOpenListener

/**
 * Forwards chat errors to the fragment's error handling.
 */
class ChatErrorCallback(private val fragment: AttachmentFragment) : ChatOpenListener {
    /**
     * The error message is dropped; only the chat id and code are passed on.
     */
    override fun onError(chatId: String?, errorCode: Int, errorMessage: String?) {
        showChatError(fragment, chatId, errorCode)
    }

    /**
     * Completion and success need no handling here.
     */
    override fun onComplete() {}

    override fun onSuccess() {}
}
