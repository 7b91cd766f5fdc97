/*
 * Code 1017 under KnowledgeBase; its toString equals the Conversations counterpart's, so compare
 * objects rather than strings.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object KnowledgeBaseResourceLimitReachedForCurrentPlan : ChatError(1017, p_2.N2) {
    override fun toString(): String {
        return "ResourceLimitReachedForCurrentPlan"
    }
}
