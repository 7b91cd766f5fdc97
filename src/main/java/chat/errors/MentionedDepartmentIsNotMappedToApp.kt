/*
 * Code 6077 error that fromResponse maps in the Conversations module.
 */
package chat.errors

import com.zoho.livechat.android.p_2

data object MentionedDepartmentIsNotMappedToApp : ChatError(6077, p_2.J2) {
    override fun toString(): String {
        return "MentionedDepartmentIsNotMappedToApp"
    }
}
