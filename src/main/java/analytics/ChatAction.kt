/*
 * Parcelable chat actions: one live-chat opening carrying an action type, plus three argument-free
 * singleton actions.
 */
package analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ChatAction : Parcelable {
    @Parcelize
    data class OpenLiveChat(val actionType: String) : ChatAction()

    @Parcelize
    object Dismiss : ChatAction()

    @Parcelize
    object Close : ChatAction()

    @Parcelize
    object MyBills : ChatAction()
}
