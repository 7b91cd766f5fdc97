package app.chat.ui

import app.result.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.ChatStore

/** Stores the visitor chat as a successful result for the current conversation. */
internal suspend fun chatOpenSyncer(attachment: AttachmentFragment) {
  // The chat lookup runs off the caller's dispatcher; nothing is stored when no chat is found.
  withContext(Dispatchers.b()) { visitorChatFetcher(attachment) }?.let { visitorChat ->
    ChatStore.store(
        AttachmentFragment.getCurrentChat(attachment)?.convID!!,
        Result2.success(visitorChat),
    )
  }
}
