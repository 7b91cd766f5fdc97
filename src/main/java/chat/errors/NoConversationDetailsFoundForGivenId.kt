/*
 * Code 6128 error that reuses ConversationGeneralError's stringResourceId but keeps its own
 * toString.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object NoConversationDetailsFoundForGivenId : ChatError(6128, p_2.O2) {
    override fun toString(): String {
        return "NoConversationDetailsFoundForGivenId"
    }
}
