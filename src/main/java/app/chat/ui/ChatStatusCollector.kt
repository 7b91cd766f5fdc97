/*
 * When AppUtils.hasText accepts the action, clears the chat holder's root background and sets the
 * typing alpha to 0; otherwise nothing changes.
 */
package app.chat.ui

import utils.AppUtils
import views.ViewBackgroundUtils

private class ChatStatusCollector(private val fragment: AttachmentFragment) {

    suspend operator fun invoke(action: String?) {
        if (AppUtils.hasText(action)) {
            val holder = fragment.chatViewHolder
            ViewBackgroundUtils.clearBackground(holder.root)
            fragment.setTypingAlpha(0.0f)
        }
    }
}
