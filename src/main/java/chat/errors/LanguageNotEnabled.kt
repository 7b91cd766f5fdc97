/*
 * Code 18013 error that fromResponse matches for KnowledgeBase responses.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object LanguageNotEnabled: ChatError(18013, p_2.t2) {
    override fun toString(): String {
        return "LanguageNotEnabled"
    }
}
