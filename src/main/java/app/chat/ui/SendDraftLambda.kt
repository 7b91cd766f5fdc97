/*
 * Finishes a send attempt whose outcome arrives in Ref holders. The function reads the success
 * flag and error from them and may overwrite the outgoing text. A failed attempt ends with a
 * toast. A successful one syncs the conversation before clearing the input and dispatching the
 * text.
 */
package app.chat.ui

import com.zoho.livechat.android.utils.ChatConstants
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import ew.Dispatchers
import ew.withContext
import kotlin.jvm.internal.Ref
import qt.AppUtils

/**
 * Clears the draft and the input, then sends the pending message. When only department
 * suggestions are offered, the chosen department name is first added as a local message
 * and then sent in place of the typed text.
 */
internal suspend fun sendDraft(
    sendAfterPopulate: ((Boolean) -> Unit)?,
    sendSuccess: Ref.BooleanRef,
    chatFragment: AttachmentFragment,
    pastExistingMessages: Boolean,
    message: Ref.ObjectRef<String>,
    error: Ref.ObjectRef<String>,
) {
    // The callback hears the outcome first, even when the send failed.
    sendAfterPopulate?.invoke(sendSuccess.element)
    if (!sendSuccess.element) {
        // On failure the draft and input are left untouched, and a null error shows no toast.
        error.element?.let { MobilistenUtil.showToast(it) }
        return
    }
    chatFragment.getLanlaNixChat()?.draft = ""
    var notifyMessage = true
    // Stays null unless a local message is created, and that null is passed on unchanged.
    val sendingMessageLid = Ref.ObjectRef<Long>()
    if (pastExistingMessages) {
        if (LiveChatUtil.hasOnlyDepartmentsSuggestions(ChatConstants.getChatTypeKey())) {
            if (AppUtils.isNotEmpty(chatFragment.getLanlaNixChat()?.departmentName)) {
                if ((chatFragment.getLanlaNixChat()?.departmentName?.length ?: 0) > 0) {
                    createMessage(chatFragment, chatFragment.getLanlaNixChat(), message.element)?.let { newMessage ->
                        sendingMessageLid.element = AppUtils.toLongOrDefault(newMessage.id, -1L)
                        // The flag is true only while the fragment holds no messages.
                        chatFragment.chatViewModel().addMessageAsync(
                            newMessage,
                            chatFragment.messageCount == 0
                        )
                    }
                    // Set to false even when createMessage returns null, so the later flagged send
                    // always gets false on this path.
                    notifyMessage = false
                    message.element = chatFragment.getLanlaNixChat()?.departmentName
                }
            }
        }
    }
    withContext(Dispatchers.b()) { syncConversationAction(chatFragment) }
    chatFragment.chatViewHolder.inputView().setText("")
    message.element?.let { msg ->
        if (pastExistingMessages) {
            sendMessageWithFlags(chatFragment, msg, notifyMessage, sendingMessageLid.element)
        } else {
            sendMessage(chatFragment, msg)
        }
    }
}
