/*
 * Code 6089 error that fromResponse matches under the Messages module.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object MessageSendingFailedUnableToSendEmptyMessage : ChatError(6089, p_2.l3) {
    override fun toString(): String {
        return "MessageSendingFailedUnableToSendEmptyMessage"
    }
}
