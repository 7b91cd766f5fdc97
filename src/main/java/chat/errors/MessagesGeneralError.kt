/*
 * Messages fallback from defaultForModule, with code -1 and toString "General".
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object MessagesGeneralError: ChatError(-1, p_2.x3){
    override fun toString(): String {
        return "General"
    }
}
