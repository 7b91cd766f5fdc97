/*
 * Code 6045 error that fromResponse returns for the Conversations module.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object ConversationDeleted : ChatError(6045, p_2.F2) {
    override fun toString(): String {
        return "ConversationDeleted"
    }
}
