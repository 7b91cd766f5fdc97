/*
 * Code 1019, the first KnowledgeBase code that fromResponse checks.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object InvalidResource : ChatError(1019, p_2.w2) {
     override fun toString(): String {
         return "InvalidResource"
     }
}
