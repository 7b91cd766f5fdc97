/*
 * KnowledgeBase fallback from defaultForModule, with code -1 and toString "General".
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object KnowledgeBaseGeneralError: ChatError(-1,p_2.y2) {
    override fun toString(): String {
        return "General"
    }
}
