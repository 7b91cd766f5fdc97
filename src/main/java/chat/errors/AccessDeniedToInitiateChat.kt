/*
 * Singleton error for code 6130, matched by fromResponse under Module.Conversations.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object AccessDeniedToInitiateChat : ChatError(6130, p_2.G2) {
    override fun toString(): String {
        return "AccessDeniedToInitiateChat"
    }
}
