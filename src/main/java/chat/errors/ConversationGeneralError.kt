/*
 * Conversations fallback from defaultForModule, with code -1; its toString gives "General".
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object ConversationGeneralError : ChatError(-1, p_2.O2){
    override fun toString(): String {
        return "General"
    }
}
