/*
 * Code 6075 error that fromResponse maps under Module.Conversations.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object PhoneFieldIsMandatory : ChatError(6075, p_2.M2) {
    override fun toString(): String {
        return "PhoneFieldIsMandatory"
    }
}
