/*
 * Pushes each progress entry into the chat list as a partial update of the row that holds that
 * message.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import chat.ui2.FormStateStore
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress

private class MessageProgressUpdater(private val fragment: AttachmentFragment) {

    suspend operator fun invoke(progressList: List<MessageProgress>) {
        val adapter = fragment.chatAdapter
        for (progress in progressList) {
            // A null adapter or an unknown message id gives -1, and that entry is skipped.
            val position = adapter?.findPosition(progress.messageId) ?: -1
            if (position != -1) {
                // Passing this list as the payload lets the adapter rebind only the progress, not
                // the whole row.
                val payload = listOf(FormStateStore.ViewType.Progress, progress.messageId, progress.progress)
                adapter?.notifyItemChanged(position, payload)
            }
        }
    }
}
