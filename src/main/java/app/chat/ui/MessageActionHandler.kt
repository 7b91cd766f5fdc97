/*
 * Routes a message operation chosen by the user to its effect: copy text, edit or reply through
 * the fragment, retry, or a delete confirmed by dialog. The confirm listener picks a local or a
 * remote delete based on the message's conversationId and status. Any other action is only logged.
 */
package app.chat.ui

import com.zoho.livechat.android.h_2
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.p_2
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.k0_2
import dialogs.DialogFactory
import livechat.ui.actions.MessageAction
import operations.MessageOperations
import utils.AppUtils

private class MessageActionHandler(
    private val fragment: AttachmentFragment
) : Function1<MessageOperations.MessageOperationData, Unit> {

    override fun invoke(messageOperationData: MessageOperations.MessageOperationData) {
        when (messageOperationData.action) {
            MessageAction.Copy -> {
                // content is preferred and comment is used only when content is null. If both are
                // null, nothing is copied.
                val msgText = messageOperationData.message?.content
                    ?: messageOperationData.message?.comment
                if (msgText != null) {
                    LiveChatUtil.copyText(msgText)
                }
            }
            MessageAction.Edit, MessageAction.Reply -> {
                fragment.handleEditOrReply(messageOperationData)
            }
            MessageAction.Delete -> {
                // The dialog needs an attached activity, so a detached fragment skips the delete
                // without any message.
                if (fragment.activity != null) {
                    // The body text depends on whether the message has a non-empty uniqueID. The
                    // first listener performs the delete, and the second only dismisses the
                    // dialog.
                    DialogFactory.showDialog(
                        fragment.requireActivity(),
                        fragment.getString(p_2.U2),
                        fragment.getString(
                            if (AppUtils.isNotEmpty(messageOperationData.message?.uniqueID)) p_2.R2
                            else p_2.Q2
                        ),
                        fragment.getString(p_2.T2),
                        { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            val msg = messageOperationData.message
                            if (msg?.conversationId != null) {
                                // A message that has a conversation is removed locally, with the
                                // extra flag true, only when its status is Failure. Any other
                                // status is deleted remotely by conversationId and uniqueID.
                                if (msg.status == Message.f_2.Failure) {
                                    fragment.viewModel.deleteMessage(msg.chatId, msg.id, true)
                                } else {
                                    fragment.viewModel.deleteMessageFromRemote(msg.conversationId, msg.uniqueID)
                                }
                            } else {
                                // Without a conversationId only the local delete runs, and a null
                                // message does nothing.
                                msg?.let {
                                    fragment.viewModel.deleteMessage(it.chatId, it.id)
                                }
                            }
                        },
                        k0_2.e(fragment.activity, h_2.v1),
                        fragment.getString(p_2.S2),
                        { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        },
                        null,
                        null,
                        null,
                        false,
                        true
                    )
                }
            }
            MessageAction.Retry -> {
                val msg = messageOperationData.message
                // With a null message, Retry does nothing.
                if (msg != null) {
                    fragment.retryMessage(msg)
                }
            }
            else -> {
                LiveChatUtil.log("Unhandled message action: ${messageOperationData.action}")
            }
        }
    }
}
