/*
 * Code 6402 error, one of the Messages mappings in fromResponse.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object MobileSessionUnavailable : ChatError(6402, p_2.j3) {
    override fun toString(): String {
        return "MobileSessionUnavailable"
    }
}
