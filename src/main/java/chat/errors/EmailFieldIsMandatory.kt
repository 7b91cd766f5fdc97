/*
 * Code 6074 error returned by fromResponse for Conversations responses.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object EmailFieldIsMandatory : ChatError(6074, p_2.H2) {
    override fun toString(): String {
        return "EmailFieldIsMandatory"
    }
}
