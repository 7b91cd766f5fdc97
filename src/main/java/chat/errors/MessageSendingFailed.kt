/*
 * Code -1 error whose stringResourceId equals MessageAlreadyDelivered's.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object MessageSendingFailed : ChatError(-1, p_2.h3) {
    override fun toString(): String {
        return "MessageSendingFailed"
    }
}
