/*
 * Code 6073 error returned for Conversations responses carrying that code.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object NameFieldIsMandatory : ChatError(6073, p_2.K2) {
    override fun toString(): String {
        return "NameFieldIsMandatory"
    }
}
