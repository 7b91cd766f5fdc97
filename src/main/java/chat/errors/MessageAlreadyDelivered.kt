/*
 * Code 6405 error that shares its stringResourceId with MessageSendingFailed.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object MessageAlreadyDelivered : ChatError(6405, p_2.h3) {
    override fun toString(): String {
        return "MessageAlreadyDelivered"
    }
}
