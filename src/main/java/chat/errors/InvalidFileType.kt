/*
 * Code 1028 error that fromResponse matches under the Messages module.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object InvalidFileType : ChatError(1028, p_2.i3) {
    override fun toString(): String {
        return "InvalidFileType"
    }
}
