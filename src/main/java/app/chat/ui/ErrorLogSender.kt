package app.chat.ui

import app.result.ErrorInfo
import app.result.Result2
import store.ChatStore

/** Stores the chat open error for the current conversation. */
internal suspend fun errorLogSender(
    attachment: AttachmentFragment,
    errorCode: Int,
    errorMessage: String?,
) {
  // Throws if the current chat or its conversation id is null; the caller checks that first.
  ChatStore.store(
      AttachmentFragment.getCurrentChat(attachment)?.convID!!,
      Result2.error(ErrorInfo.Api(errorCode, errorMessage)),
  )
}
