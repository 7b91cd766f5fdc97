/*
 * Code 6400 error, matched by fromResponse for Messages responses.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object SessionUnavailable : ChatError(6400,p_2.k3) {
    override fun toString(): String {
        return "SessionUnavailable"
    }
}
