/*
 * Code 1017 under Conversations; KnowledgeBase maps 1017 to a separate object with an identical
 * toString.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object ConversationResourceLimitReachedForCurrentPlan : ChatError(1017, p_2.N2) {
    override fun toString(): String {
        return "ResourceLimitReachedForCurrentPlan"
    }
}
